package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 聊天群组同步更新响应：
 * ```
 * { "timestamp": "...", "list": [GroupChatVo, ...] }
 * ```
 */
@Serializable
data class ChatGroupUpdateResp(
    val timestamp: String? = null,
    val list: List<GroupChatVo>? = null,
)
