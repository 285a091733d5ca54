/*
 * A singleton no-argument function that returns a new, empty MutableLiveData of
 * ChatDownloadMessage on each call.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talvoria.nova.message.ChatDownloadMessage

internal object ChatMessageViewModelDownloadFileClosure2 : Function0<MutableLiveData<ChatDownloadMessage>> {
    override fun invoke(): MutableLiveData<ChatDownloadMessage> = MutableLiveData<ChatDownloadMessage>()
}
