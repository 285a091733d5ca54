/*
 * Builds a new MutableLiveData for a mutable list of MessageVo on each call; it starts with no
 * value, so observers are notified only after the first set or post.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

import com.talvoria.nova.ui.chat.domain.MessageVo

internal object ChatMessageViewModelMessageVoLiveDataClosure2 : Function0<MutableLiveData<MutableList<MessageVo>>> {
    override fun invoke(): MutableLiveData<MutableList<MessageVo>> {
        return MutableLiveData<MutableList<MessageVo>>()
    }
}
