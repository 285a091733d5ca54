/*
 * A suspend block that takes a coroutine scope and returns at once without side effects.
 */
package com.talvoria.nova.ui.chat.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelCompressBitmapClosure() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Intentionally does nothing.
    }
}
