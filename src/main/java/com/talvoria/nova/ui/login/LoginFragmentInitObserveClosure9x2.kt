/*
 * Runs when the verification dialog is confirmed: logs in with the form fields plus the entered
 * code, then resets the verify request and closes the dialog.
 */
package com.talvoria.nova.ui.login

import com.talvoria.nova.ui.components.NGVerificationDialog

/**
 * LoginFragmentInitObserveClosure9x2
 *
 * 验证码输入确认后触发登录
 */
internal class LoginFragmentInitObserveClosure9x2(
    private val fragment: LoginFragment,
    private val verify: Pair<Boolean, String>
) : Function1<NGVerificationDialog, Unit> {
    override fun invoke(dialog: NGVerificationDialog) {
        fragment.viewModel.login(
            fragment.binding.userno.text,
            fragment.binding.password.text,
            dialog.getVerificationText(),
            verify.second,
            fragment.binding.userPhone.text,
            fragment.binding.userPhoneCode.text
        )
        // postValue hands the value to the main thread, so observers see the reset after this call
        // returns.
        fragment.viewModel.needVerify.postValue(Pair(false, ""))
        dialog.dismiss(fragment.viewLifecycleOwner)
    }
}
