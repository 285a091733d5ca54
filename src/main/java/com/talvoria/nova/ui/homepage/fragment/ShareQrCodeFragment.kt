package com.talvoria.nova.ui.homepage.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.FragmentShareQrCodeBinding
import com.talvoria.nova.utils.NavigationUtils

/**
 * 分享二维码：应用图标、应用名称，分享按钮调起系统分享
 */
class ShareQrCodeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShareQrCodeBinding.inflate(inflater, container, false)
        binding.title.setNavigationOnClickListener { NavigationUtils.popBackStack(this) }
        val context = requireContext()
        binding.productImage.setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
        binding.describeText.text = context.applicationInfo.loadLabel(context.packageManager)
        binding.shareBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, binding.describeText.text.toString())
            startActivity(Intent.createChooser(intent, "分享"))
        }
        return binding.root
    }
}
