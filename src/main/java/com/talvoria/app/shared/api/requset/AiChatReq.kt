package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** AI 对话（/ai/chat/）请求 */
@Serializable
data class AiChatReq(
    val inputText: String,
    val userId: String,
)
