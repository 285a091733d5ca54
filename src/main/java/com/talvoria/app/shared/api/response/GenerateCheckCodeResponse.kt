package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /rest/api/generalChkCode：验证码图片（Base64） */
@Serializable
data class GenerateCheckCodeResponse(
    @SerialName("code")
    val code: String = "",
)
