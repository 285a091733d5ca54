/*
 * Failure callback for the verification check, which posts the error message and then posts the
 * same loading entity that the success path uses.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr
import com.talvoria.nova.bean.LoadingEntity

internal class LoginViewModelGetNeedVerifyCodeClosure1x2(
    private val model: LoginViewModel
) : ((StatusOr.Error) -> Unit) {
    override fun invoke(error: StatusOr.Error) {
        model.errorMessage.postValue(error.message)
        model.loading.postValue(LoadingEntity("请稍后...", false))
    }
}
