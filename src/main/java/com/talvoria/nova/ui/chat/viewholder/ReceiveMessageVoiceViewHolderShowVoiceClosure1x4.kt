/*
 * When invoked as a suspend function, closes the holder's loading dialog, and the scope argument
 * is not used.
 */
package com.talvoria.nova.ui.chat.viewholder

import kotlinx.coroutines.CoroutineScope

internal class ReceiveMessageVoiceViewHolderShowVoiceClosure1x4(
    private val holder: ReceiveMessageVoiceViewHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.dismissLoadingDialog()
    }
}
