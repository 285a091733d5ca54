/*
 * Failure callback for the language-list query that posts the error's message to the model's error
 * LiveData.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr

internal class LoginViewModelQueryLanguageListClosure1x2(
    private val model: LoginViewModel
) : ((StatusOr.Error) -> Unit) {

    override fun invoke(it: StatusOr.Error) {
        // 语言切换数据请求失败
        model.errorMessage.postValue(it.message)
    }
}
