/*
 * Fills the saved username into the field that matches the login method: the user number field for
 * PASSWORD, and the phone field for any other method.
 */
package com.talvoria.nova.ui.login

import com.talvoria.app.shared.config.SelectLoginMethod

/**
 * LoginFragmentSetupUsernameClosure
 *
 * 设置保存的用户名
 */
internal class LoginFragmentSetupUsernameClosure(
    private val selectLoginMethod: SelectLoginMethod,
    private val fragment: LoginFragment
) : Function1<String, Unit> {
    override fun invoke(savedUsername: String) {
        if (selectLoginMethod == SelectLoginMethod.PASSWORD) {
            fragment.binding.userno.setText(savedUsername)
        } else {
            fragment.binding.userPhone.setText(savedUsername)
        }
    }
}
