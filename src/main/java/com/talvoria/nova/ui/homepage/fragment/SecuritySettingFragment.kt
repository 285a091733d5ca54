/*
 * Shows an entry to the change-password screen and a switch that hides the user's mobile number.
 * The switch stays disabled until the current state is loaded from SafetySettingService. After
 * that, each toggle sends "1" or "0" with the user's HR id.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.SafetySettingService
import com.talvoria.nova.R
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.FragmentSecuritySettingBinding
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 安全设置：修改密码入口、隐藏本人手机号（SafetySettingService，hideFlg "1" 隐藏 / "0" 显示）
 */
class SecuritySettingFragment : Fragment() {

    private val safetySettingService by KoinJavaComponent.inject<SafetySettingService>(SafetySettingService::class.java)
    private val userInfoDao by KoinJavaComponent.inject<UserInfoDao>(UserInfoDao::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSecuritySettingBinding.inflate(inflater, container, false)
        val root = binding.root as LinearLayout
        root.addView(TextView(root.context).apply {
            text = "修改密码"
            setOnClickListener { findNavController().navigate(R.id.action_securitySettingFragment_to_changePasswordFragment) }
        })
        val hideMobile = Switch(root.context).apply { text = "隐藏手机号"; isEnabled = false }
        root.addView(hideMobile)
        // With no stored HR id, an empty string is sent as the id.
        val empId = userInfoDao.getHrId() ?: ""
        lifecycleScope.launch {
            when (val state = safetySettingService.getHideMobileState(empId)) {
                is StatusOr.Success -> hideMobile.isChecked = state.value.data == "1"
                is StatusOr.Error -> requireActivity().showToast(state.message)
            }
            // The switch is enabled and its listener attached only after the first state is set,
            // so loading the state does not trigger an update. This also happens when loading
            // fails, in which case the switch starts unchecked.
            hideMobile.isEnabled = true
            hideMobile.setOnCheckedChangeListener { _, checked ->
                lifecycleScope.launch {
                    // Each toggle sends its own request. If it fails, a toast is shown and the
                    // switch keeps its new position.
                    val result = safetySettingService.updateHideMobileState(if (checked) "1" else "0", empId)
                    if (result is StatusOr.Error) requireActivity().showToast(result.message)
                }
            }
        }
        return binding.root
    }
}
