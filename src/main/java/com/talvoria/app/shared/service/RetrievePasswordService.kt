/*
 * Runs the pre-login password recovery flow: finding which recovery channel an account allows,
 * sending and checking a verification code, then setting a new password. The three company-scoped
 * calls go through callFun, which asks the app server for the company's product address and falls
 * back to the address stored in CompanyDao when that lookup fails. Replies to send, check and
 * reset are decoded by checked, which turns a reply whose success flag is false into a BAD_REQUEST
 * error. Request objects are flattened into string parameters by toParams before sending.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AppServerApi
import com.talvoria.app.shared.api.RetrievePasswordApi
import com.talvoria.app.shared.api.requset.GetResetPwdRequest
import com.talvoria.app.shared.api.requset.GetSendVerificationCodeRequest
import com.talvoria.app.shared.api.response.CheckVerificationCodeResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.defaultJson
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * getCheckStyle returns one of these values, and ALL is also its fallback when the server text,
 * once trimmed, is not an integer.
 */
const val RETRIEVE_STYLE_ALL = 0
const val RETRIEVE_STYLE_MOBILE = 1
const val RETRIEVE_STYLE_EMAIL = 2

/**
 * 找回密码：查询找回方式、发送验证码、校验验证码（登录前调用，按企业号取服务器地址）
 */
class RetrievePasswordService : KoinComponent {
    /**
     * Each dependency is resolved from Koin lazily, on first use.
     */
    private val companyDao: CompanyDao by inject()
    private val retrievePasswordApi: RetrievePasswordApi by inject()
    private val appServerApi: AppServerApi by inject()
    private val aes: Aes by inject()

    /** 帐套允许的找回方式：RETRIEVE_STYLE_ALL / RETRIEVE_STYLE_MOBILE / RETRIEVE_STYLE_EMAIL */
    suspend fun getCheckStyle(companyId: String, ucode: String): StatusOr<Int> =
        callFun(companyId, "GetCheckStyle", mapOf("ucode" to ucode)).map { it.trim().toIntOrNull() ?: RETRIEVE_STYLE_ALL }

    /** 向手机或邮箱发送验证码 */
    suspend fun getSendVerificationCode(companyId: String, request: GetSendVerificationCodeRequest): StatusOr<CheckVerificationCodeResponse> =
        checked(callFun(companyId, "GetSendVerificationCode", request.toParams()))

    /** 校验验证码 */
    suspend fun getCheckCode(companyId: String, request: GetSendVerificationCodeRequest): StatusOr<CheckVerificationCodeResponse> =
        checked(callFun(companyId, "GetCheckCode", request.toParams()))

    /** 验证码校验通过后设置新密码（无 token） */
    suspend fun resetPassword(request: GetResetPwdRequest): StatusOr<CheckVerificationCodeResponse> =
        checked(retrievePasswordApi.getResetPwd(companyDao.getProductAddress() ?: "", request))

    /**
     * The address is looked up again on every call and never cached here.
     */
    private suspend fun callFun(companyId: String, func: String, params: Map<String, String>): StatusOr<String> {
        // The app server answer wins over the stored address; if the lookup fails and nothing is
        // stored, the lookup's own error is returned unchanged.
        val productAddress = when (val res = appServerApi.getCompanyIdAddress(companyId, aes)) {
            is StatusOr.Success -> res.value.productAdr
            is StatusOr.Error -> companyDao.getProductAddress() ?: return res
        }
        return retrievePasswordApi.getRetrievePasswordApiByFun(productAddress, func, emptyMap(), params)
    }

    /**
     * Each field is taken as primitive content text, so a field encoded as a nested object or
     * array would make jsonPrimitive throw.
     */
    private fun GetSendVerificationCodeRequest.toParams(): Map<String, String> =
        defaultJson.encodeToJsonElement(GetSendVerificationCodeRequest.serializer(), this).jsonObject
            .mapValues { it.value.jsonPrimitive.content }

    /**
     * Transport errors pass through unchanged; only successful bodies are decoded.
     */
    private fun checked(result: StatusOr<String>): StatusOr<CheckVerificationCodeResponse> = when (result) {
        is StatusOr.Error -> result
        is StatusOr.Success -> {
            // A body that does not decode as CheckVerificationCodeResponse throws here instead of
            // becoming a StatusOr.Error.
            val resp = defaultJson.decodeFromString(CheckVerificationCodeResponse.serializer(), result.value)
            // A failed reply with no error text gets the generic failure message.
            if (resp.success) StatusOr.Success(resp) else StatusOr.Error(resp.error ?: "操作失败", Failure.BAD_REQUEST)
        }
    }
}
