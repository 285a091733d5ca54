/*
 * Factory that returns a new, empty MutableLiveData of Int on each invocation.
 */
package com.talvoria.nova.ui.chat.ai

import androidx.lifecycle.MutableLiveData

internal object AiChatViewModelScrollPositionClosure2 : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData<Int>()
    }

}
