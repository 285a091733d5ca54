/*
 * Success callback for the language-list query, which logs the captured response and then
 * publishes the parsed list to the model's languageListLiveData.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.MultipleLanguageListResp
import com.talvoria.app.shared.dao.platform.NGLog

internal class LoginViewModelQueryLanguageListClosure1x1(
    private val resp: StatusOr<MultipleLanguageListResp>,
    private val model: LoginViewModel
) : (
    (StatusOr.Success<MultipleLanguageListResp>) -> Unit
) {

    override fun invoke(it: StatusOr.Success<MultipleLanguageListResp>) {
        // 语言切换数据解析成功
        NGLog.debug("LoginViewModel", resp.toString())
        model.languageListLiveData.postValue(it.value)
    }

}
