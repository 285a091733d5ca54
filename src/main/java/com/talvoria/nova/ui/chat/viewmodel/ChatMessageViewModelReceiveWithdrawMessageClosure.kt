/*
 * Applies a withdraw notice to the displayed list: finds the message whose msgId equals the
 * notice's packetId, rewrites its type and content into a withdrawn notice in place, and posts its
 * index to updateMessageIndex.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.nova.ui.chat.domain.MessageVo

import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelReceiveWithdrawMessageClosure(
    private val list: List<MessageVo>,
    private val messageBean: ChatMessageBean,
    private val viewModel: ChatMessageViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var index = -1
        for ((voIndex, messageVo) in list.withIndex()) {
            // The notice names the withdrawn message by packetId, not by its own msgId; the first
            // match wins.
            if (messageVo.messageBean?.msgId == messageBean.packetId) {
                index = voIndex
                break
            }
        }
        // An index of -1 means no match, so nothing changes and nothing is posted.
        if (index > -1) {
            if (list[index].messageBean != null) {
                list[index].messageBean?.msgType = messageBean.msgType
                // The text reads "<fromUserName> withdrew a message".
                list[index].messageBean?.msgContent =
                    messageBean.fromUserName + "撤回了一条消息"
            }
            viewModel.updateMessageIndex.postValue(index)
        }
    }
}
