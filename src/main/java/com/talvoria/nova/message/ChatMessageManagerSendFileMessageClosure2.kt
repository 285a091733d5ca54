/*
 * Waits three seconds inside a coroutine, then passes the captured values to the manager's chat
 * service as a file message.
 */
package com.talvoria.nova.message

import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.nova.utils.SimpleDateFormatType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Date

internal class ChatMessageManagerSendFileMessageClosure2(
    private val manager: ChatMessageManager,
    private val receiver: String,
    private val url: String,
    private val file: ChatFileInfoBean,
    private val typeOfMessage: MessageType,
    private val msgId: String,
    private val unreadTotal: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        // The timestamp and the group-chat flag are both computed after the delay, so they reflect
        // the moment of sending, not when this object was built.
        manager.chatService.sendFileMessage(
            receiver, url, SimpleDateFormatType.YEAR_MONTH_DAY_HOUR24_MIN_SECOND.format(Date()),
            manager.isGroupChat(receiver), file, typeOfMessage, msgId, unreadTotal
        )
    }
}
