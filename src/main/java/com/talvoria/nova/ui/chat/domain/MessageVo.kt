/*
 * Wraps a chat message with direction and head-display flags and maps it to a view-type code from
 * MessageVoKt.kt; both getters recompute from the mutable fields on every read.
 */
package com.talvoria.nova.ui.chat.domain

import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.dao.platform.NGLog

data class MessageVo(
    var isSend: Boolean = true,
    var messageBean: ChatMessageBean?,
    var isShowHead: Boolean = true,
) {
    val type: Int
        get() {
            // A null bean or an unlisted message type falls to the text code.
            return if (isSend) {
                when (messageBean?.msgType) {
                    MessageType.AUDIO -> SEND_VOICE_MESSAGE
                    MessageType.IMAGE -> SEND_IMAGE_MESSAGE
                    MessageType.VIDEO -> SEND_VIDEO_MESSAGE
                    MessageType.FILE -> SEND_FILE_MESSAGE
                    // Subject, system and withdraw share one code in both directions.
                    MessageType.SUBJECT, MessageType.SYSTEM, MessageType.WITHDRAW -> SUBJECT
                    else -> SEND_TEXT_MESSAGE
                }
            } else {
                when (messageBean?.msgType) {
                    MessageType.AUDIO -> RECEIVED_VOICE_MESSAGE
                    MessageType.IMAGE -> RECEIVED_IMAGE_MESSAGE
                    MessageType.VIDEO -> RECEIVE_VIDEO_MESSAGE
                    MessageType.FILE -> RECEIVED_FILE_MESSAGE
                    MessageType.SUBJECT, MessageType.SYSTEM, MessageType.WITHDRAW -> SUBJECT
                    // AI files get their own code only when received; a sent one falls to text.
                    MessageType.AI_FILE -> RECEIVE_AI_FILE_MESSAGE
                    else -> RECEIVED_TEXT_MESSAGE
                }
            }
        }

    /**
     * Logs the id on each read; a null bean or id gives an empty string.
     */
    val id: String get() {
        NGLog.debug("messageVo","messageId=${messageBean?.msgId}")
        return messageBean?.msgId ?: ""
    }

    companion object {
        /**
         * isSend and isShowHead keep their true defaults, so the result counts as sent.
         */
        fun fromMessageBean(chatMessageBean: ChatMessageBean): MessageVo {
            return MessageVo(messageBean = chatMessageBean)
        }
    }
}
