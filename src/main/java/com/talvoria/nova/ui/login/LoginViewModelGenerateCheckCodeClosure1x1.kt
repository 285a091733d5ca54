/*
 * Success callback for generating a check code, which sends the returned code either to the
 * caller's LiveData or to the model's error message.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.GenerateCheckCodeResponse

internal class LoginViewModelGenerateCheckCodeClosure1x1(
    private val model: LoginViewModel,
    private val liveData: MutableLiveData<String>,
) : ((StatusOr.Success<GenerateCheckCodeResponse>) -> Unit) {

    override fun invoke(result: StatusOr.Success<GenerateCheckCodeResponse>) {
        // An empty code counts as a failure, so the caller's LiveData is left untouched.
        if (result.value.code.isEmpty()) {
            model.errorMessage.postValue("获取验证码失败")
        } else {
            liveData.postValue(result.value.code)
        }
    }
}
