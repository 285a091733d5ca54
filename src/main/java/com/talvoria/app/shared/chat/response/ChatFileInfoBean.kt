/*
 * Serializable file descriptor; absent fileUrl and fileType decode to an empty string and
 * MessageType.FILE.
 */
package com.talvoria.app.shared.chat.response

import com.talvoria.app.shared.chat.data.MessageType
import kotlinx.serialization.Serializable

@Serializable
data class ChatFileInfoBean(
    val fileId: String,
    val fileName: String,
    val fileSize: String,
    val fileUrl: String = "",
    val fileType: MessageType = MessageType.FILE
)
