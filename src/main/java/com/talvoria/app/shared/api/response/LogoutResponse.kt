package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /rest/api/LoginHistory/get（action=logout）的响应 */
@Serializable
data class LogoutResponse(
    @SerialName("status")
    val status: String? = null,
    @SerialName("msg")
    val msg: String? = null,
)
