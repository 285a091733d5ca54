/*
 * Factory that creates a fresh Boolean LiveData with no initial value on each call.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData

internal object LoginViewModelIsSupportPhoneLoginClosure2 : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }
}
