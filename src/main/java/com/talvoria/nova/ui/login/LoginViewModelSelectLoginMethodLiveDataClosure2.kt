/*
 * Factory creating a new, empty SelectLoginMethod LiveData on each call, so observers receive
 * nothing until a login method is posted.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.config.SelectLoginMethod

internal object LoginViewModelSelectLoginMethodLiveDataClosure2 : () -> MutableLiveData<SelectLoginMethod> {
    override fun invoke(): MutableLiveData<SelectLoginMethod> {
        return MutableLiveData<SelectLoginMethod>()
    }
}
