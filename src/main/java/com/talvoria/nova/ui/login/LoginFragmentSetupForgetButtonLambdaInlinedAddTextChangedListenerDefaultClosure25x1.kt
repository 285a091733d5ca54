/*
 * Text watcher that saves the field's text as the mock device code in the view model after each
 * edit; the two earlier callbacks do nothing.
 */
package com.talvoria.nova.ui.login

import android.text.Editable
import android.text.TextWatcher

/**
 * LoginFragmentSetupForgetButtonLambdaInlinedAddTextChangedListenerDefaultClosure25x1
 *
 * 将输入内容保存为模拟设备码
 */
class LoginFragmentSetupForgetButtonLambdaInlinedAddTextChangedListenerDefaultClosure25x1(
    private val fragment: LoginFragment
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" through the toString() call.
        fragment.viewModel.putMockDeviceCode(s.toString())
    }
}
