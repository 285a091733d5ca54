/*
 * Coroutine body that reads the stored selected language from the model's companyDao and posts it
 * to the given LiveData, and postValue lets this run off the main thread.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.api.response.LanguageBean
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetSelectLanguageClosure(
    private val languageBeanLiveData: MutableLiveData<LanguageBean>,
    private val model: LoginViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        languageBeanLiveData.postValue(model.companyDao.selectLanguage)
    }
}
