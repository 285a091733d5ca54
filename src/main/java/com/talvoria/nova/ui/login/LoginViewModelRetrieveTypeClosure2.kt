/*
 * Factory producing a new Int LiveData without an initial value on every call.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData

internal object LoginViewModelRetrieveTypeClosure2 : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>()
}
