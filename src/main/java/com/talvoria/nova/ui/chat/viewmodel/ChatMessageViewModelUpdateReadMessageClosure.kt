/*
 * For each given message id, finds the first matching message in the list, lowers its unread count
 * by one but never below zero, and posts that index to updateMessageIndex.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.TAG
import com.talvoria.nova.ui.chat.domain.MessageVo
import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelUpdateReadMessageClosure(
    private val msgIdList: List<String>,
    private val list: List<MessageVo>,
    private val model: ChatMessageViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        msgIdList.forEach {
            val index = list.indexOfFirst { c ->
                c.messageBean?.msgId == it
            }
            NGLog.debug(scope.TAG, "msgId=$it,index=$index")
            // Ids not found in the list give -1 and are only logged. A duplicate id in msgIdList
            // decrements the same message again, so two copies take an unread count of 3 down to
            // 1.
            if (index > -1) {
                list[index].messageBean?.let { messageBean ->
                    if (messageBean.unReadNum > 0) {
                        messageBean.unReadNum = messageBean.unReadNum - 1
                    }
                }
                model.updateMessageIndex.postValue(index)

            }
        }
    }
}
