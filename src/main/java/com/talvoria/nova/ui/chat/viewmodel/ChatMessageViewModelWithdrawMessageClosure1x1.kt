/*
 * On a successful withdraw response, finds the message with the same msgId in the list, marks it
 * as WITHDRAW with the response body as content (empty when the body is null), and posts its
 * index. If the message is not in the list, nothing changes and nothing is posted.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatWithdrawMessageResp
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.nova.ui.chat.domain.MessageVo

internal class ChatMessageViewModelWithdrawMessageClosure1x1(
    private val list: List<MessageVo>,
    private val model: ChatMessageViewModel,
    private val bean: ChatMessageBean,
) : (StatusOr.Success<ChatWithdrawMessageResp>) -> Unit {

    override fun invoke(it: StatusOr.Success<ChatWithdrawMessageResp>) {
        val index = list.indexOfFirst { x ->
            x.messageBean?.msgId == bean.msgId
        }

        if (index > -1) {
            list[index].messageBean?.let { messageBean ->
                messageBean.msgType = MessageType.WITHDRAW
            }
            list[index].messageBean?.let { messageBean ->
                messageBean.msgContent = it.value.body ?: ""
            }
            model.updateMessageIndex.postValue(index)
        }
    }
}
