/*
 * A stateless singleton factory that returns a new, empty MutableLiveData of message beans on each
 * call.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.chat.response.ChatMessageBean

internal object ChatMessageViewModelWithdrawMessageLiveDataClosure2 : () -> MutableLiveData<ChatMessageBean> {
    override fun invoke(): MutableLiveData<ChatMessageBean> {
        return MutableLiveData()
    }
}
