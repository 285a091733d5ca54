/*
 * Cancels the verification dialog without logging in: posts (false, "") to needVerify, as the
 * confirm path does, then dismisses the dialog.
 */
package com.talvoria.nova.ui.login

import com.talvoria.nova.ui.components.NGVerificationDialog

/**
 * LoginFragmentInitObserveClosure9x3
 *
 * 取消验证码输入弹窗
 */
internal class LoginFragmentInitObserveClosure9x3(private val fragment: LoginFragment) :
    Function1<NGVerificationDialog, Unit> {
    override fun invoke(dialog: NGVerificationDialog) {
        fragment.viewModel.needVerify.postValue(Pair(false, ""))
        dialog.dismiss(fragment.viewLifecycleOwner)
    }
}
