/*
 * Forwards each scroll position to ChatAiActivity.navigateToPosition, which treats Int.MAX_VALUE
 * as the last item.
 */
package com.talvoria.nova.ui.chat.ai

internal class ChatAiActivityInitObserverClosure2(
    private val activity: ChatAiActivity
) : (Int) -> Unit {
    override fun invoke(p0: Int) {
        activity.navigateToPosition(p0)
    }
}
