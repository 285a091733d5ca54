/*
 * Inflates the device authorization screen and binds it to the fragment's view lifecycle.
 */
package com.talvoria.nova.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.FragmentAuthorizeBinding

/**
 * 设备授权页：登录或服务端配置发现设备未授权（UNAUTHORIZED）时进入，参数 companyId
 */
class AuthorizeFragment : Fragment() {

    lateinit var binding: FragmentAuthorizeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthorizeBinding.inflate(inflater, container, false)
        // The view lifecycle owner lets LiveData expressions in the layout stop updating once the
        // view is destroyed, even if the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
