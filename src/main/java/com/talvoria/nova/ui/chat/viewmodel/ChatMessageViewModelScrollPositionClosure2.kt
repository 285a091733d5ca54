/*
 * Creates a new Int MutableLiveData, unset until a value is posted or set.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatMessageViewModelScrollPositionClosure2 : Function0<MutableLiveData<Int>> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData<Int>()
    }
}
