/*
 * Wraps device-authorization calls: requesting and checking verification codes by phone or email,
 * finding user names for a phone number, listing app accounts, and applying to register this
 * device. Dependencies are injected lazily through Koin, and the server address for each call
 * comes from CompanyDao or VersionAdapterFactoryService. The phone-based methods and
 * applyNewDevice turn a transport-level Success whose body reports a non-SUCCESS status into
 * StatusOr.Error with Failure.BAD_REQUEST. Callers therefore only need to check the StatusOr
 * variant. Transport errors pass through unchanged.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.DeviceAuthApi
import com.talvoria.app.shared.api.requset.ApplyNewDeviceRequest
import com.talvoria.app.shared.api.requset.MessageCheckRequest
import com.talvoria.app.shared.api.requset.MobileCodeRequest
import com.talvoria.app.shared.api.response.EnableListResponse
import com.talvoria.app.shared.api.response.MessageInfoResponse
import com.talvoria.app.shared.api.response.ValidCodeResp
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.http.HttpStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeviceAuthService : KoinComponent {
    private val deviceInfoDao by inject<DeviceInfoDao>()
    private val companyDao by inject<CompanyDao>()

    private val deviceAuthApi by inject<DeviceAuthApi>()
    private val adapterFactoryService by inject<VersionAdapterFactoryService>()


    suspend fun validateAppUser(messageCheckRequest: MessageCheckRequest): StatusOr<MessageInfoResponse> {
        val serverResp = deviceAuthApi.validateAppUser(messageCheckRequest)
        // A reply can arrive as Success but carry a failing status in its body, so that status is
        // checked here and the server's msg becomes the error text.
        return if (serverResp is StatusOr.Success && serverResp.value.httpStatus != HttpStatus.SUCCESS) {
            StatusOr.Error(serverResp.value.msg, Failure.BAD_REQUEST)
        } else {
            serverResp
        }
    }

    suspend fun getCodeByMobile(phoneNumber: String): StatusOr<MessageInfoResponse> {
        // The invite code is always sent empty from this method.
        val messageCheckRequest = MobileCodeRequest(
            mobile = phoneNumber,
            inviteCode = "",
        )
        val serverResp = deviceAuthApi.getCodeByMobile(messageCheckRequest)

        return if (serverResp is StatusOr.Success && serverResp.value.httpStatus != HttpStatus.SUCCESS) {
            StatusOr.Error(serverResp.value.msg, Failure.BAD_REQUEST)
        } else {
            serverResp
        }
    }

    /**
     * The email-based methods return the API result as is, with no body-status check, so callers
     * must inspect ValidCodeResp themselves.
     */
    suspend fun getCodeByEmail(email: String): StatusOr<ValidCodeResp> {
        // If no product address is stored, an empty string is passed instead of failing early.
        return deviceAuthApi.getCodeByEmail(companyDao.getProductAddress() ?: "", email)
    }

    suspend fun validateAppUser(email: String, validateCode: String): StatusOr<ValidCodeResp> {
        return deviceAuthApi.validateAppUser(companyDao.getProductAddress() ?: "", email, validateCode)
    }

    suspend fun getUserNameByCellPhone(
        cellphone: String,
        email: String = ""
    ): StatusOr<List<String>> {
        // When the adapter service has no address, the API is not called and a NOT_FOUND error is
        // returned.
        return adapterFactoryService.getAddress()?.let {
            adapterFactoryService.getVersionAdapterApi().getUserNameByCellPhone(it, cellphone, email)
        } ?: StatusOr.Error("netcallAddress 未找到", Failure.NOT_FOUND)
    }

    suspend fun getAppAccountList(): StatusOr<EnableListResponse> {
        return adapterFactoryService.getVersionAdapterApi().getAppEnableList(companyDao.getProductAddress() ?: "")
    }

    suspend fun applyNewDevice(
        userName: String,
        phoneNumber: String,
        deviceName: String
    ): StatusOr<Int> {
        // autoAuth is fixed to "1", and the enterprise serial falls back to an empty string when
        // no enterprise info is stored.
        val applyNewDeviceRequest = ApplyNewDeviceRequest(
            autoAuth = "1",
            deviceCode = deviceInfoDao.getDeviceCode(),
            enterPriseSn = companyDao.getEnterpriseInfo()?.companyId ?: "",
            userName = userName,
            cellPhoneNumber = phoneNumber,
            deviceName = deviceName,
        )
        val serverResp = deviceAuthApi.applyNewDevice(companyDao.getPrivateService(), applyNewDeviceRequest)

        // Here the success value itself is the status code. For example, a code that parses to
        // SUCCESS returns the original Success, and any other code becomes BAD_REQUEST with a
        // fixed message.
        return if (serverResp is StatusOr.Success) {
            val status = HttpStatus.parse(serverResp.value as Int)
            if (status != HttpStatus.SUCCESS) {
                StatusOr.Error("用户名不存在或密码错误", Failure.BAD_REQUEST)
            } else {
                serverResp
            }
        } else {
            serverResp
        }
    }
}
