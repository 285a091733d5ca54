/*
 * Coroutine body that fills liveData with the stored login identifier for the chosen method: the
 * username for PASSWORD and the phone for any other method.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.config.SelectLoginMethod
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelQueryUserNameClosure(
    private val selectLoginMethod: SelectLoginMethod,
    private val liveData: MutableLiveData<String>,
    private val model: LoginViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null username becomes an empty string, while the phone is posted exactly as returned
        // with no such default.
        if (selectLoginMethod == SelectLoginMethod.PASSWORD) {
            liveData.postValue(model.userInfoDao.userName ?: "")
        } else {
            liveData.postValue(model.userInfoDao.userPhone)
        }
    }
}
