/*
 * Runs in a coroutine for each incoming ChatMessageBean: converts it to a MessageVo marked as
 * received, adds it to the view model's list, sends a read receipt when the message qualifies,
 * then asks for a delayed scroll to the end.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.nova.ui.chat.domain.MessageVo

import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelReceiveMessageClosure(
    private val messageBean: ChatMessageBean,
    private val viewModel: ChatMessageViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageVo = MessageVo.fromMessageBean(messageBean)
        // Marks the message as received rather than sent by this user.
        messageVo.isSend = false
        viewModel.addSingleMessageVo(messageVo)
        // A receipt needs a message id, and SUBJECT messages never get one.
        if (messageBean.msgId.isNotEmpty() && messageBean.msgType != MessageType.SUBJECT) {
            viewModel.chatMessageManager.sendReadMessage(
                messageBean.fromNo.getUserName(),
                arrayListOf(messageBean.msgId),
                messageBean.senderInfoBean?.userNo
            )
        }
        // scroll to the last message
        viewModel.delayNavigatorToScroll(Int.MAX_VALUE)
    }
}
