/*
 * Copies a send-status update onto the displayed list: finds the MessageVo whose bean has the same
 * msgId, copies isSendError and unReadNum onto that bean in place, then posts its index to
 * updateMessageIndex.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.nova.ui.chat.domain.MessageVo

import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelUpdateMessageSendErrorClosure(
    private val list: List<MessageVo>,
    private val chatMessageBean: ChatMessageBean,
    private val viewModel: ChatMessageViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var index = -1
        for ((voIndex, messageVo) in list.withIndex()) {
            // Only the first match is used, and an entry without a bean yields a null id, which
            // never equals the update's msgId.
            if (messageVo.messageBean?.msgId == chatMessageBean.msgId) {
                index = voIndex
                break
            }
        }
        // With no match the index stays -1, so nothing is changed or posted.
        if (index > -1) {
            if(list[index].messageBean!=null) {
                list[index].messageBean?.isSendError = chatMessageBean.isSendError
                list[index].messageBean?.unReadNum = chatMessageBean.unReadNum
            }
            viewModel.updateMessageIndex.postValue(index)
        }
    }
}
