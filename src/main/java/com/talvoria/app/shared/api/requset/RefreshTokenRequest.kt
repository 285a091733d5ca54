package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /rest/SUP/Auth/refresh 的表单参数：过期的 accessToken 与 refreshToken */
@Serializable
data class RefreshTokenRequest(
    @SerialName("accesstoken")
    val accessToken: String,
    @SerialName("refreshtoken")
    val refreshToken: String,
)
