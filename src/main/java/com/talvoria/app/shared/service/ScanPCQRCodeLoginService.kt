/*
 * Confirms a desktop login by QR code. The scanned key and company id are sent with the signed-in
 * user's stored credentials to the stored server address. The call fails with NOT_FOUND before any
 * network request when no server address is stored.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ScanPCQRCodeLoginApi
import com.talvoria.app.shared.api.requset.ScanPCQRCodeLoginRequest
import com.talvoria.app.shared.api.response.ScanPCQRCodeLoginResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ScanPCQRCodeLoginService : KoinComponent {

    private val scanPCQRCodeLoginApi by inject<ScanPCQRCodeLoginApi>()

    private val companyDao by inject<CompanyDao>()
    private val userInfoDao by inject<UserInfoDao>()

    suspend fun scanLogin(key: String, companyId: String) : StatusOr<ScanPCQRCodeLoginResponse> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }

        // Missing account or user fields are sent as empty strings instead of failing, and the
        // access token travels in the verifycode field.
        val cid = companyDao.getNetcallAccount()?.ucode ?: ""
        val verifycode = userInfoDao.getAccessToken() ?: ""
        val userName = userInfoDao.getUserName() ?: ""
        val userId = userInfoDao.getUserId() ?: ""
        val request = ScanPCQRCodeLoginRequest(key, cid, companyId, verifycode, userName, userId)
        return scanPCQRCodeLoginApi.scanLogin(productAddress, request)
    }
}
