/*
 * Sets a new password at the end of password recovery. The two password fields and the confirm
 * button are added in code to the layout root. After local checks, a GetResetPwdRequest is built
 * from the recovery arguments, and on success the user is sent back to the login screen.
 */
package com.talvoria.nova.ui.retrievepassword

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
import com.talvoria.app.shared.api.requset.GetResetPwdRequest
import com.talvoria.app.shared.service.RetrievePasswordService
import com.talvoria.nova.R
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.FragmentChangePasswordWithoutTokenBinding
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 找回密码校验验证码后设置新密码（无 token），参数 userNo、uCode、retrieveStyle；成功后回到登录页
 */
class ChangePasswordWithoutTokenFragment : Fragment() {

    lateinit var binding: FragmentChangePasswordWithoutTokenBinding

    private val retrievePasswordService by KoinJavaComponent.inject<RetrievePasswordService>(RetrievePasswordService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePasswordWithoutTokenBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The cast requires the layout root to be a LinearLayout, because the inputs are appended
        // to it in order.
        val root = binding.root as LinearLayout
        // Destructuring the two-item list gives the new-password and confirm fields in hint order.
        val (newPassword, confirmPassword) = listOf("请输入新密码", "请再次输入新密码").map { hint ->
            EditText(root.context).apply {
                this.hint = hint
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                root.addView(this)
            }
        }
        root.addView(Button(root.context).apply {
            text = "确定"
            setOnClickListener {
                val new = newPassword.text.toString()
                // Emptiness is checked before equality, so two empty fields get the empty message
                // rather than a mismatch.
                when {
                    new.isEmpty() -> requireActivity().showToast("密码不能为空")
                    new != confirmPassword.text.toString() -> requireActivity().showToast("两次输入的新密码不一致")
                    else -> submit(new)
                }
            }
        })
        return binding.root
    }

    private fun submit(newPassword: String) {
        val args = requireArguments()
        // Without retrieveStyle the request is treated as mobile recovery.
        val style = args.getString("retrieveStyle") ?: "mobile"
        val userNo = args.getString("userNo") ?: ""
        val email = style == "email"
        // userNo goes into exactly one slot, depending on the style. For "email" with userNo "u1",
        // the request gets "" in the third slot and "u1" in the fourth; for mobile it is the other
        // way round.
        val request = GetResetPwdRequest(style, args.getString("uCode") ?: "", if (email) "" else userNo, if (email) userNo else "", newPassword)
        // Runs on the fragment lifecycle, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            when (val result = retrievePasswordService.resetPassword(request)) {
                is StatusOr.Success -> {
                    requireActivity().showToast("密码重置成功")
                    // Pops to the login screen and keeps it, dropping the recovery steps above it.
                    findNavController().popBackStack(R.id.loginFragment, false)
                }
                is StatusOr.Error -> requireActivity().showToast(result.message)
            }
        }
    }
}
