/*
 * Fetches staff, contact and HR employee data from the server and keeps the current user's staff
 * record in local storage. Each network method first reads the product address from CompanyDao,
 * and if it is null it returns a NOT_FOUND error without calling StaffInfoApi.
 * updateCurrentUserStaffInfo calls getStaffInfo with the stored HR id, then saves the result to
 * UserInfoDao and also as a chat user. Koin injects collaborators lazily, so Koin must be started
 * before any method here is first used.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.StaffInfoApi
import com.talvoria.app.shared.api.requset.ContactListRequest
import com.talvoria.app.shared.api.requset.ContactSearchRequest
import com.talvoria.app.shared.api.requset.QueryHrEmpMainListReq
import com.talvoria.app.shared.api.response.ContactListResponse
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.api.response.QueryHrEmpMainListResponse
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.api.response.StaffInfoResponse
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.http.HttpStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StaffInfoService : KoinComponent {
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val staffInfoApi: StaffInfoApi by inject()
    private val chatDBService: ChatDBService by inject()
    private val serviceAdapterFactoryService: VersionAdapterFactoryService by inject()

    /**
     * Passes the API result through unchanged. This method only creates an error itself when the
     * address is missing.
     */
    suspend fun getStaffInfo(
        hrId: String,
        type: String = "hrid",
        assignId: String = "",
    ): StatusOr<StaffInfoResponse> {
        val requestUrl = companyDao.getProductAddress()
        if (requestUrl == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        return staffInfoApi.getStaffInfo(requestUrl, hrId, type, assignId)
    }

    fun getCurrentUserStaffInfo(): StaffInfoData? {
        return userInfoDao.getStaffInfo()
    }

    /**
     * Takes the first non-empty value among the staff cName, the stored nick name and the user
     * name, or "" if none has one. For example, cName "" with nick name null and user name "li"
     * gives "li".
     */
    fun getUserNickName(): String {
        val userInfo = userInfoDao.getStaffInfo()
        var nickName = userInfo?.cName
        if (nickName.isNullOrEmpty()) {
            nickName = userInfoDao.getUserNickName()
        }

        if (nickName.isNullOrEmpty()) {
            nickName = userInfoDao.getUserName()
        }

        return nickName.orEmpty()
    }

    suspend fun updateCurrentUserStaffInfo(type: String = "hrid", assignId: String = ""): StatusOr<Boolean> {
        val hrId = userInfoDao.getHrId()
        if (hrId == null) {
            return StatusOr.Error("员工id为空", Failure.NOT_FOUND)
        }

        val staffInfoResp = getStaffInfo(hrId, type, assignId)
        // A Success result is not enough. The body's status must also parse to HttpStatus.SUCCESS,
        // and data must be non-null, or the method falls through to an error.
        if (staffInfoResp is StatusOr.Success && HttpStatus.parse(staffInfoResp.value.status) == HttpStatus.SUCCESS) {
            staffInfoResp.value.data?.let { staffData ->
                userInfoDao.putStaffInfo(staffData)
                // The chat user pairs the stored user name and the netcall ucode with the new
                // cName. A missing user name or ucode becomes "".
                chatDBService.insertUser(ChatUserInfoBean(
                    userInfoDao.getUserName().orEmpty(),
                    companyDao.getNetcallAccount()?.ucode.orEmpty(),
                    staffData.cName
                ))
                return StatusOr.Success(true)
            }
        }

        val failure = Failure.UNKNOWN
        // API errors keep their own message and failure. A successful call with a non-success
        // status or null data becomes UNKNOWN.
        return if (staffInfoResp is StatusOr.Error) StatusOr.Error(staffInfoResp.message, staffInfoResp.failure)
        else StatusOr.Error("更新人员信息失败", failure)

    }

    suspend fun getContactList(
        orgId: String?,
        pageIndex: Int = 0,
        pageSize: Int = 1000,
    ): StatusOr<ContactListResponse> {
        val requestUrl = companyDao.getProductAddress()
        if (requestUrl == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }

        // If orgId is null or empty, the stored organisation id is used instead, or "" if none is
        // stored.
        var oId = orgId.orEmpty()
        if (orgId.isNullOrEmpty()) {
            oId = companyDao.getOrgInfo()?.orgId.orEmpty()
        }

        return filterOrg(
            staffInfoApi.getContactList(
                requestUrl,
                ContactListRequest("organizationTree", oId, false, "2", pageIndex, pageSize)
            )
        )

    }

    /**
     * Runs only on a Success whose showDeptByEmpNum is "N" and whose data is non-empty. It keeps
     * PERSON nodes and ORG nodes with empCount above 0 and drops all other nodes. It replaces data
     * on the same response object and returns that object. Errors pass through untouched.
     */
    private fun filterOrg(resp: StatusOr<ContactListResponse>): StatusOr<ContactListResponse> {
        if (resp is StatusOr.Success) {
            if (resp.value.showDeptByEmpNum == "N") {
                resp.value.data?.let { data ->
                    if (!data.isNullOrEmpty()) {
                        resp.value.data = data.filter {
                            (it.enumNodeType == ContactNodeType.ORG && it.empCount > 0) || it.enumNodeType == ContactNodeType.PERSON
                        }
                    }
                }
            }
        }
        return resp
    }

    suspend fun queryHrEmpMainList(phId: String): StatusOr<QueryHrEmpMainListResponse> {
        val requestUrl = companyDao.getProductAddress()
        if (requestUrl == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // The org id comes from the stored organisation, or is empty if none is stored. The middle
        // request field is a fixed literal.
        return staffInfoApi.queryHrEmpMainList(
            requestUrl,
            QueryHrEmpMainListReq(
                companyDao.getOrgInfo()?.orgId.orEmpty(),
                "1\$1\$1\$",
                phId
            )
        )
    }

    suspend fun searchContact(keywords: String, pageIndex: Int = 0, pageSize: Int = 1000): StatusOr<ContactListResponse> {
        val requestUrl = companyDao.getProductAddress()
        if (requestUrl == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // Keywords are sent as given, with fixed flags including fromAddresslist "1". Unlike
        // getContactList, the result does not go through filterOrg.
        return staffInfoApi.searchContact(
            requestUrl, ContactSearchRequest(
                keywords, "0", pageIndex, pageSize, fromAddresslist = "1"
            )
        )
    }

}
