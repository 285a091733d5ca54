package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** IQ登录请求 */
@Serializable
data class IQLoginRequest(
    val user: String,
    val pwd: String,
    val deviceid: String,
    val domain: String
)
