/*
 * When invoked as a suspend function, shows a short toast with a fixed message in the holder's
 * item view context.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class ReceiveMessageVoiceViewHolderShowVoiceClosure1x2(
    private val holder: ReceiveMessageVoiceViewHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(holder.itemView.context, "下载错误", Toast.LENGTH_SHORT).show()
    }
}
