/*
 * Factory creating a new String LiveData with no initial value each time it is invoked.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData

internal object LoginViewModelLoginPasswordClosure2 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }
}
