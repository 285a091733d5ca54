/*
 * Creates a new Int MutableLiveData, empty until a value is posted.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatMessageViewModelUpdateMessageIndexClosure2 : Function0<MutableLiveData<Int>> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>()
}
