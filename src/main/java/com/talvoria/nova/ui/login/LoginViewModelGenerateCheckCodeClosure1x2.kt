/*
 * Failure callback for check-code generation that passes the error's message unchanged to the
 * model's error LiveData.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr

internal class LoginViewModelGenerateCheckCodeClosure1x2(
    private val model: LoginViewModel
) : ((StatusOr.Error) -> Unit) {

    override fun invoke(error: StatusOr.Error) {
        model.errorMessage.postValue(error.message)
    }
}
