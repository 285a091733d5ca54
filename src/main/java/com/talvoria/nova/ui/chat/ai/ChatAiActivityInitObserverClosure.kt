/*
 * Observer that forwards each message list from the view model to ChatAiActivity.showMessageVo.
 */
package com.talvoria.nova.ui.chat.ai

import com.talvoria.nova.ui.chat.domain.MessageVo

internal class ChatAiActivityInitObserverClosure(
    private val activity: ChatAiActivity
) : (List<MessageVo>) -> Unit {
    override fun invoke(p0: List<MessageVo>) {
        activity.showMessageVo(p0)

    }
}
