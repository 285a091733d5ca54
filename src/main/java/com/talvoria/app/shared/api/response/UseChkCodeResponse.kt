package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /rest/api/useChkCode：登录是否需要图形验证码，需要时附会话 id */
@Serializable
data class UseChkCodeResponse(
    @SerialName("openChkCode")
    val openChkCode: Boolean = false,
    @SerialName("sid")
    val sid: String = "",
)
