/*
 * A suspend block that waits for the given number of milliseconds, then hands the stored position
 * to the view model's scrollPosition.
 */
package com.talvoria.nova.ui.chat.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatMessageViewModelDelayNavigatorToScrollClosure(
    private val delayMillis: Long,
    private val viewModel: ChatMessageViewModel,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        // postValue delivers the value on the main thread, so this can run on any dispatcher.
        viewModel.scrollPosition.postValue(position)
    }
}
