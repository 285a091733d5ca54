/*
 * Holds a chat download's URL paired with its message type.
 */
package com.talvoria.nova.message

import com.talvoria.app.shared.chat.data.MessageType

data class ChatDownloadMessage(
    val url: String,
    val type: MessageType
)
