/*
 * Changes the user's password by reading the server address from CompanyDao, encrypting both
 * passwords with a key decoded from a Base64 literal, and sending a ChangePasswordRequest through
 * ChangePasswordApi. The dependencies are injected lazily through Koin, so they are first resolved
 * when changePassword runs.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ChangePasswordApi
import com.talvoria.app.shared.api.requset.ChangePasswordRequest
import com.talvoria.app.shared.api.response.ChangePasswordResponse
import com.talvoria.app.shared.dao.CompanyDao
import io.ktor.util.decodeBase64String
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangePasswordService : KoinComponent {
    private val changePasswordApi: ChangePasswordApi by inject()
    private val companyDao: CompanyDao by inject()
    private val aes: Aes by inject()

    suspend fun changePassword(oldPassword: String, newPassword: String): StatusOr<ChangePasswordResponse> {
        // Without a stored address the call returns a NOT_FOUND error before any encryption or
        // network request.
        val baseUrl = companyDao.getProductAddress()
            ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        val desSecretKey = "ZCgzRDA7SWE=".decodeBase64String()
        // The request carries both the plain and the DES-encrypted passwords
        val newOldPassword = aes.desEncrypt(oldPassword,desSecretKey)
        val newNewPassword = aes.desEncrypt(newPassword,desSecretKey)

        val request = ChangePasswordRequest(oldPassword = oldPassword,
            newPassword = newPassword,
            newOldPassword = newOldPassword,
            newNewPassword = newNewPassword)
        return changePasswordApi.changePassword(baseUrl,request)
    }
}
