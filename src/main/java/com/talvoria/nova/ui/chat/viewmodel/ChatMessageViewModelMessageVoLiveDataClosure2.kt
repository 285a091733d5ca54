package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

import com.talvoria.nova.ui.chat.domain.MessageVo

internal object ChatMessageViewModelMessageVoLiveDataClosure2 : Function0<MutableLiveData<List<MessageVo>>> {
    override fun invoke(): MutableLiveData<List<MessageVo>> {
        return MutableLiveData<List<MessageVo>>()
    }
}
