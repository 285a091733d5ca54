/*
 * Waits three seconds inside a coroutine, then sends the captured text message through the
 * manager's chat service; unlike the file variant, the date is fixed when this object is built.
 */
package com.talvoria.nova.message

import com.talvoria.app.shared.chat.data.MessageChatType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatMessageManagerSendSimpleMessageClosure2(
    private val manager: ChatMessageManager,
    private val receiver: String,
    private val body: String,
    private val date: String,
    private val type: MessageChatType,
    private val unreadTotal: Long,
    private val msgId: String,
    private val jidList: List<String>?,
    private val remindAll: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        // A null jidList is passed on as an empty mutable list.
        manager.chatService.sendSimpleMessage(receiver, body, date, type, unreadTotal, msgId, jidList.orEmpty().toMutableList(), remindAll)
    }
}
