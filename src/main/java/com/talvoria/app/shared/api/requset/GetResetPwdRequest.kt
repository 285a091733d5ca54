package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 重置密码的表单参数：找回方式 resetMode（mobile/email）、帐套、已校验的手机或邮箱、新密码 */
@Serializable
data class GetResetPwdRequest(
    val resetMode: String,
    @SerialName("ucode") val uCode: String,
    val mobile: String,
    val email: String,
    val newPassword: String,
)
