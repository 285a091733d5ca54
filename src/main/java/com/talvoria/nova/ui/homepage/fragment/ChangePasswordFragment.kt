/*
 * Lets the user change their password. Three password fields and a confirm button are added in
 * code to the inflated root. The button checks the input locally and then submits the old and new
 * passwords through ChangePasswordService, and the screen closes only when the server reports
 * success.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.ChangePasswordService
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.FragmentChangePasswordBinding
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 修改密码：旧密码、新密码、确认新密码，经 ChangePasswordService 提交（首页强制改密 force_password_change、安全设置进入）
 */
class ChangePasswordFragment : Fragment() {

    private val changePasswordService by KoinJavaComponent.inject<ChangePasswordService>(ChangePasswordService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        val root = binding.root as LinearLayout
        // The three fields are created and added in the order of their hints, and the
        // destructuring depends on that order.
        val (oldPassword, newPassword, confirmPassword) = listOf("请输入旧密码", "请输入新密码", "请再次输入新密码").map { hint ->
            EditText(root.context).apply {
                this.hint = hint
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                root.addView(this)
            }
        }
        root.addView(Button(root.context).apply {
            text = "确定"
            setOnClickListener {
                val old = oldPassword.text.toString()
                val new = newPassword.text.toString()
                when {
                    // An empty confirmation with a non-empty new password is caught by the
                    // mismatch check below.
                    old.isEmpty() || new.isEmpty() -> requireActivity().showToast("密码不能为空")
                    new != confirmPassword.text.toString() -> requireActivity().showToast("两次输入的新密码不一致")
                    else -> submit(old, new)
                }
            }
        })
        return binding.root
    }

    private fun submit(oldPassword: String, newPassword: String) {
        lifecycleScope.launch {
            when (val result = changePasswordService.changePassword(oldPassword, newPassword)) {
                is StatusOr.Success -> {
                    // A Success result only means the request went through. The success flag in
                    // the response decides the result, and the server's message is shown unless it
                    // is empty, in which case a default text for that outcome is used.
                    requireActivity().showToast(result.value.message.ifEmpty { if (result.value.success) "密码修改成功" else "密码修改失败" })
                    // The screen stays open after a rejected change so the user can try again.
                    if (result.value.success) findNavController().popBackStack()
                }
                is StatusOr.Error -> requireActivity().showToast(result.message)
            }
        }
    }
}
