package com.talvoria.nova.ui.retrievepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.FragmentChangePasswordWithoutTokenBinding

/**
 * 找回密码校验验证码后设置新密码（无 token），参数 userNo、uCode、retrieveStyle
 */
class ChangePasswordWithoutTokenFragment : Fragment() {

    lateinit var binding: FragmentChangePasswordWithoutTokenBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePasswordWithoutTokenBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
