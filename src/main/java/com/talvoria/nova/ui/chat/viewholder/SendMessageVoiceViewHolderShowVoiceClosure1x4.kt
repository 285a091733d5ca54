/*
 * Suspend lambda object that ignores its scope and dismisses the holder's loading dialog when
 * invoked.
 */
package com.talvoria.nova.ui.chat.viewholder

import kotlinx.coroutines.CoroutineScope

internal class SendMessageVoiceViewHolderShowVoiceClosure1x4(
    private val holder: SendMessageVoiceViewHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        holder.dismissLoadingDialog()
    }
}
