/*
 * Creates a new, empty Boolean MutableLiveData on each call; it holds no value until one is set.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatMessageViewModelLoginSuccessClosure2 : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }
}
