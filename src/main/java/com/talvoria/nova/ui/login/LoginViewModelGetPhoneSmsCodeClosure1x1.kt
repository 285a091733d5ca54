/*
 * Success callback for requesting a phone SMS code, where the response body's own code decides the
 * outcome.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.SUPResponse

internal class LoginViewModelGetPhoneSmsCodeClosure1x1(
    private val liveData: MutableLiveData<Boolean>,
    private val model: LoginViewModel
) : ((StatusOr.Success<SUPResponse<String>>) -> Unit) {

    override fun invoke(result: StatusOr.Success<SUPResponse<String>>) {
        // Only code 200 posts true, and any other code shows the body's msg as an error without
        // touching liveData.
        if (result.value.code == 200) {
            liveData.postValue(true)
        } else {
            model.errorMessage.postValue(result.value.msg)
        }
    }

}
