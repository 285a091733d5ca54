/*
 * Factory that returns a new, empty Boolean LiveData on every call.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ChatDetailViewModelLeaveGroupResultClosure2 : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
