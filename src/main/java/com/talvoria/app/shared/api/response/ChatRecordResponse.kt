/*
 * Serializable chat record payload carrying status and result strings alongside a non-null
 * MessageData list.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.chat.data.MessageData
import kotlinx.serialization.Serializable

@Serializable
data class ChatRecordResponse(
    val status: String,
    val result: String,
    val msg: List<MessageData>,
) {
    companion object
}
