package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 域信息响应 */
@Serializable
data class IQDomainResponse(
    val domain: String = "" // 聊天域名
)
