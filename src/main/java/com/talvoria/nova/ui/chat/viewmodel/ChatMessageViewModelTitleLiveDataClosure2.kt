/*
 * Creates a new String MutableLiveData with no initial value on each invocation.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatMessageViewModelTitleLiveDataClosure2 : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }
}
