package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// AI聊天的响应结构
@Serializable
data class AiChatResp(
    val intent: String = "",
    val video: String? = null,
    val message: String = "",
    @SerialName("file_url")
    var fileUrl: String? = null,
    @SerialName("base64")
    val base64Image: String? = null
)
