/*
 * Builds a share card from the app's own icon and label and a QR code of the download address
 * returned by the version check. The share button turns the card view into an image, saves it to a
 * temporary file and opens the system share chooser with it.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.VersionCheckService
import com.talvoria.nova.databinding.FragmentShareQrCodeBinding
import com.talvoria.nova.jsplugin.EncodeQRCodePlugin
import com.talvoria.nova.utils.NavigationUtils
import com.talvoria.nova.utils.saveTempImageFile
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

/**
 * 分享二维码：应用图标、应用名称与应用下载地址的二维码，分享按钮以图片调起系统分享
 */
class ShareQrCodeFragment : Fragment() {
    private val versionCheckService: VersionCheckService by inject(VersionCheckService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShareQrCodeBinding.inflate(inflater, container, false)
        binding.title.setNavigationOnClickListener { NavigationUtils.popBackStack(this) }
        val context = requireContext()
        binding.productImage.setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
        binding.describeText.text = context.applicationInfo.loadLabel(context.packageManager)
        // The QR code loads in the background. If the version check fails, the QR image is left
        // empty.
        lifecycleScope.launch {
            val version = versionCheckService.checkNativeVersion()
            if (version is StatusOr.Success) binding.qrCodeImage.setImageBitmap(EncodeQRCodePlugin.encode(version.value.downloadAddress))
        }
        binding.shareBtn.setOnClickListener {
            // The card is drawn when the button is tapped, so it includes the QR code only if that
            // code has loaded by then.
            val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, saveTempImageFile(context, binding.shareView.drawToBitmap()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "分享"))
        }
        return binding.root
    }
}
