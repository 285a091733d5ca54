/*
 * Failure callback for the SMS-code request that forwards the error's message to the model's error
 * LiveData.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr

internal class LoginViewModelGetPhoneSmsCodeClosure1x2(
    private val model: LoginViewModel,
) : ((StatusOr.Error) -> Unit) {

    override fun invoke(it: StatusOr.Error) {
        model.errorMessage.postValue(it.message)
    }
}
