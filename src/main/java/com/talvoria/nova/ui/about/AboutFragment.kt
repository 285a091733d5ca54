/*
 * Shows the app's about screen (icon, version label, filing number) and links to update checking,
 * feedback, device information, the privacy policy and the filing site. Update results arrive
 * through AboutViewModel LiveData that initObserve watches with the view lifecycle. A
 * CheckVersionResponse opens a forced or optional update dialog, and any shouldDownloadApk
 * emission shows a no-update toast. Web pages open in X5WebViewActivity with url, title and
 * key_is_normal extras, while download addresses open through a browser chooser.
 */
package com.talvoria.nova.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentAboutBinding
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.webview.X5WebViewActivity
import org.koin.java.KoinJavaComponent

class AboutFragment : Fragment() {
    private val viewModel: AboutViewModel by viewModels()
    /**
     * Resolved lazily through Koin on first access; only currentAppFiling is read, at the end of
     * onViewCreated.
     */
    private val versionAdapterFactoryService: VersionAdapterFactoryService by KoinJavaComponent.inject(
        VersionAdapterFactoryService::class.java
    )
    private lateinit var binding: FragmentAboutBinding
    // 检测应用更新过程中展示使用的 loading 弹窗
    private lateinit var loading: NGLoadingDialog
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root; the view
        // lifecycle owner stops bound LiveData updates once the view is destroyed.
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Rebuilt whenever the view is recreated, so it is tied to the current view's context.
        loading = NGLoadingDialog(binding.root.context, "正在检测更新")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the listeners below so a pending update result is delivered as soon as
        // the view starts.
        initObserve()

        val packageName = view.context.packageName
        val aboutIcon: ImageView = binding.aboutIcon
        aboutIcon.setBackgroundResource(NGAppConfigUtil.getAppIcon(view.context))

        // Flags 0 requests only basic package info; its versionName is shown with a build suffix
        // and also copied into the view model.
        val packageInfo = view.context.packageManager.getPackageInfo(packageName, 0)
        binding.aboutIconDescription.text =
            packageInfo.versionName + " (build20260331)"
        viewModel.versionName = packageInfo.versionName

        binding.detectUpdate.setOnClickListener { v ->
            val activity = requireActivity()
            // The update check runs only when the host is MainHomeActivity; under any other host
            // the tap does nothing.
            if (activity is MainHomeActivity) {
                activity.checkUpdate(true)
            }
        }

        binding.feedback.setOnClickListener {
            findNavController().navigate(R.id.action_aboutFragment_to_FeedbackFragment)
        }

        // Method reference fits the OnClickListener signature; the view argument is unused and the
        // handler only navigates to the device information screen.
        binding.viewDeviceNumber.setOnClickListener(this::copyDeviceCode)

        binding.aboutTermsAndPolicies.setOnClickListener {
            val url = getString(R.string.privacy_policy_url)
            val intent = Intent(activity, X5WebViewActivity::class.java)
            val bundle = Bundle()
            // 用于跳转后的 UI 渲染展示
            bundle.putString("url", url)
            bundle.putString("title", getString(R.string.login_privacy_policy))
            bundle.putBoolean("key_is_normal",true)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.aboutTitle.setLeftIconOnClickListener {
            findNavController().popBackStack()
        }
        // 打开工信部 URL
        binding.aboutAppFiling.setOnClickListener {
            val intent = Intent(activity, X5WebViewActivity::class.java)
            val bundle = Bundle()
            // 用于跳转后的 UI 渲染展示
            bundle.putString("url", "https://beian.miit.gov.cn/")
            bundle.putString("title", "")
            bundle.putBoolean("key_is_normal",true)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // 显示备案号
        binding.aboutAppFiling.text = versionAdapterFactoryService.currentAppFiling
    }

    private fun copyDeviceCode(view: View) {
        findNavController().navigate(R.id.action_aboutFragment_to_deviceInformationFragment)
    }

    private fun initObserve() {
        // LiveData hands its last value to each new observer, so showDialog clears it to stop a
        // recreated view from showing the same dialog again; the resulting null is skipped by let.
        viewModel.downloadApkUrl.observe(viewLifecycleOwner) { checkVersionResponse ->
            loading.dismiss()
            checkVersionResponse?.let {
                showDialog(it)
            }
        }

        viewModel.shouldDownloadApk.observe(viewLifecycleOwner) {
            // Fires on any emitted value, true or false.
            loading.dismiss()
            Toast.makeText(requireContext(), "未检测到更新", Toast.LENGTH_LONG).show()
        }
    }

    private fun openBrowser(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // Wrapping in a chooser makes the user pick the app that opens the download address.
        startActivity(Intent.createChooser(intent, "请选择浏览器"))
    }

    private fun showDialog(checkVersionResponse: CheckVersionResponse) {
        // Reset first so the response is not replayed to later observers.
        viewModel.downloadApkUrl.value = null
        // update true is the forced path: both buttons finish the host activity, and
        // setCancelable(false) blocks back presses and outside taps.
        if (checkVersionResponse.update) {
            MaterialAlertDialogBuilder(binding.root.context)
                .setTitle("检测到强制更新")
                .setMessage(checkVersionResponse.describe)
                .setNeutralButton("退出登录") { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().finish()
                }
                .setPositiveButton("更新") { _, _ ->
                    openBrowser(checkVersionResponse.downloadAddress)
                    requireActivity().finish()
                }
                .setCancelable(false)
                .show()
        } else {
            // The optional path only dismisses the dialog, leaving the activity running.
            MaterialAlertDialogBuilder(binding.root.context)
                .setTitle("检测到可选更新")
                .setMessage(checkVersionResponse.describe)
                .setNeutralButton("忽略") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("更新") { dialog, _ ->
                    dialog.dismiss()
                    openBrowser(checkVersionResponse.downloadAddress)
                }
                .setCancelable(false)
                .show()
        }
    }
}
