package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ContactListRequest
import com.talvoria.app.shared.api.requset.ContactSearchRequest
import com.talvoria.app.shared.api.requset.QueryHrEmpMainListReq
import com.talvoria.app.shared.api.response.ContactListResponse
import com.talvoria.app.shared.api.response.QueryHrEmpMainListResponse
import com.talvoria.app.shared.api.response.StaffInfoResponse
import com.talvoria.app.shared.http.Client

/**
 * 员工信息与通讯录
 */
class StaffInfoApi(private val client: Client) {

    /** 员工信息；type 为 id 的类别（hrid 等），assignId 为岗位 */
    suspend fun getStaffInfo(productAddress: String, id: String, type: String, assignId: String): StatusOr<StaffInfoResponse> =
        client.get("$productAddress/rest/api/HR/EmpMainApp/GetEmpInfo", mapOf("id" to id, "type" to type, "assignId" to assignId))

    /** 组织树的一层（部门与人员） */
    suspend fun getContactList(productAddress: String, request: ContactListRequest): StatusOr<ContactListResponse> =
        client.get("$productAddress/rest/api/HR/EmpMainApp/GetAddressList", request)

    /** 员工的岗位列表 */
    suspend fun queryHrEmpMainList(productAddress: String, request: QueryHrEmpMainListReq): StatusOr<QueryHrEmpMainListResponse> =
        client.get("$productAddress/rest/api/HR/EmpMainApp/QueryHrEmpMainList", request)

    /** 按关键字搜索人员 */
    suspend fun searchContact(productAddress: String, request: ContactSearchRequest): StatusOr<ContactListResponse> =
        client.get("$productAddress/rest/api/HR/EmpMainApp/SearchAddressList", request)
}
