/*
 * Shows a short toast saying whether sending the verification code succeeded or failed, and calls
 * the fragment's startCount only when it succeeded.
 */
package com.talvoria.nova.ui.login

import android.widget.Toast

/**
 * LoginFragmentInitViewClosure4x1
 *
 * 验证码发送完毕后触发
 */
internal class LoginFragmentInitViewClosure4x1(private val fragment: LoginFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        Toast.makeText(
            fragment.context,
            "验证码发送${if (success) "成功" else "失败"}",
            Toast.LENGTH_SHORT
        ).show()
        if (success) {
            fragment.startCount()
        }
    }
}
