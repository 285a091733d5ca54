/*
 * Creates a new MutableLiveData for a ChatMessageBean on each call; it holds no value until one is
 * set or posted.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

import com.talvoria.app.shared.chat.response.ChatMessageBean

internal object ChatMessageViewModelSendErrorMessageClosure2 : Function0<MutableLiveData<ChatMessageBean>> {
    override fun invoke(): MutableLiveData<ChatMessageBean> =
        MutableLiveData<ChatMessageBean>()
}
