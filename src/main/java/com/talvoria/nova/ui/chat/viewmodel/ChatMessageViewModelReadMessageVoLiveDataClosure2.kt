/*
 * Creates a new MutableLiveData holding a list of strings, with no value until one is posted.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatMessageViewModelReadMessageVoLiveDataClosure2 : Function0<MutableLiveData<List<String>>> {
    override fun invoke(): MutableLiveData<List<String>> {
        return MutableLiveData<List<String>>()
    }
}
