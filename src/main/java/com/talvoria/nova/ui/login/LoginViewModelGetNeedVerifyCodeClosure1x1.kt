/*
 * Success callback for asking whether a login needs a verification code. It posts the loading
 * state first, then either asks the UI for a code or logs in directly with the captured
 * credentials.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.UseChkCodeResponse
import com.talvoria.nova.bean.LoadingEntity

internal class LoginViewModelGetNeedVerifyCodeClosure1x1(
    private val model: LoginViewModel,
    private val username: String,
    private val password: String,
    private val phone: String,
    private val phoneCode: String,
) : ((StatusOr.Success<UseChkCodeResponse>) -> Unit) {

    override fun invoke(data: StatusOr.Success<UseChkCodeResponse>) {
        // This is posted before branching, so both paths get the same loading entity.
        model.loading.postValue(
            LoadingEntity("请稍后...", false)
        )
        // needVerify gets the flag paired with the server's sid, and the flag is always true in
        // this branch.
        if (data.value.openChkCode) {
            // 需要验证码
            model.needVerify.postValue(Pair(data.value.openChkCode,
                data.value.sid))
        } else {
            // 直接去登录
            model.login(username, password, phone = phone, phoneCode = phoneCode)
        }
    }
}
