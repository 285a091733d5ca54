/*
 * Builds the settings tab of the home screen. It shows the user's name and number, and opens the
 * other settings screens. Setup in onCreateView runs in this order: create the loading dialogs,
 * register observers on the ViewModel's LiveData, wire the click handlers and set feature
 * visibility, then ask the ViewModel for user info. A placeholder built from viewModel.userName is
 * shown until staff info arrives, and then showStaffInfo replaces it. Navigation goes through the
 * Navigation component for in-app screens and through explicit Intents for the login and
 * person-detail activities.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.config.MultipleLanguage
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentSettingBinding
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.homepage.viewModel.SettingViewModel
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.ui.persondetail.PersonDetailActivity
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.webview.x5.NoReplaceNavHostFragment
import org.koin.android.ext.android.inject

class SettingFragment : Fragment() {
    private lateinit var binding: FragmentSettingBinding
    /**
     * Shown and updated by clearCache while files are removed; it is also dismissed by the toast
     * observer whenever a message arrives.
     */
    private lateinit var loading: NGLoadingDialog
    private lateinit var loadingClean: NGLoadingDialog
    /**
     * Scoped to this fragment, so it outlives view recreation; it holds userName, usePhId and
     * versionName, which the view reads back.
     */
    private val viewModel by viewModels<SettingViewModel>()
    /**
     * Resolved lazily by Koin; its versionAdapterSetting flags decide in initView which optional
     * rows are visible.
     */
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        // Binds data-bound LiveData to the view lifecycle, so updates stop when the view is
        // destroyed rather than when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        // Flags 0 asks only for basic package info of this app; versionName is handed to the
        // ViewModel for display.
        val info = binding.root.context.packageManager.getPackageInfo(
            binding.root.context.packageName, 0
        )
        viewModel.versionName = info.versionName
        loadingClean = NGLoadingDialog(
            binding.root.context,
            "正在清理"
        )
        loading = NGLoadingDialog(
            this.requireContext(),
            "请稍后..."
        )
        // Observers attach here, but LiveData delivers only once the view lifecycle is STARTED,
        // which comes after initView. So a cached staff info value overwrites the placeholder from
        // showUserName rather than being overwritten by it.
        initObserve()
        initView()
        viewModel.getUserInfoAction()
        return binding.root
    }

    private fun initView() {
        binding.logoutBtn.setOnClickListener {
            // Each handler receives the clicked view; logout uses it to debounce repeated taps.
            this::logout.invoke(it)
        }
        binding.switchAccountBtn.setOnClickListener {
            this::checkUsers.invoke(it)
        }
        binding.settingFavorites.setOnClickListener {
            this::helpFieldClick.invoke(it)
        }
        binding.settingAbout.setOnClickListener {
            this::jumpToAbout.invoke(it)
        }
        binding.settingMessage.setOnClickListener {
            this::jumpToMessageSetting.invoke(it)
        }
        binding.settingUpdate.setOnClickListener {
            val activity = requireActivity()
            // The update check only runs when the host is MainHomeActivity; under any other host
            // the tap does nothing.
            if (activity is MainHomeActivity) {
                activity.checkUpdate(true)
            }
        }
        binding.changePassword.setOnClickListener {
            this::jumpToChangePassword.invoke(it)
        }
        binding.settingPersonalizeBackground.setOnClickListener {
            this::jumpToPersonalSetting.invoke(it)
        }
        binding.settingClean.setOnClickListener {
            this::cleanFile.invoke(it)
        }
        binding.settingLanguage.setOnClickListener {
            this::showMutilLanuage.invoke(it)
        }
        binding.settingQrcode.setOnClickListener {
            this::jumpToShareQRCode.invoke(it)
        }
        binding.settingNavigation.setOnClickListener {
            this::bottomSetting.invoke(it)
        }
        binding.userInfoLayout.setOnClickListener {
            // usePhId is read at click time. The layout is only clickable after showStaffInfo has
            // run.
            navigateToMineDetail(viewModel.usePhId)
        }
        binding.settingProfile.setImageResource(R.mipmap.ic_head_image_bound_bg)
        // Each flag toggles a row together with its divider line, so a hidden row never leaves a
        // separator behind.
        if (versionAdapterFactoryService.versionAdapterSetting.isSupportMessageSetting) {
            binding.settingMessage.visibility = View.VISIBLE
            binding.settingMessageLine.visibility = View.VISIBLE
        } else {
            binding.settingMessage.visibility = View.GONE
            binding.settingMessageLine.visibility = View.GONE
        }
        if (versionAdapterFactoryService.versionAdapterSetting.isSupportPersonalSetting) {
            binding.settingPersonalizeLine.visibility = View.VISIBLE
            binding.settingPersonalizeBackground.visibility = View.VISIBLE
        } else {
            binding.settingPersonalizeLine.visibility = View.GONE
            binding.settingPersonalizeBackground.visibility = View.GONE
        }

        if (versionAdapterFactoryService.versionAdapterSetting.isSupportFavSetting) {
            binding.settingFavorites.visibility = View.VISIBLE
        } else {
            binding.settingFavorites.visibility = View.GONE
        }
        // Starts in the reduced, non-clickable state until staff info is observed.
        showUserName()
    }

    private fun initObserve() {
        viewModel.staffInfoData.observe(viewLifecycleOwner, this::showStaffInfo)
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            // The null check skips the reset emission below. Posting null clears the stored
            // message, so a recreated view does not show the same toast again.
            if (null != it) {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                viewModel.toastMessage.postValue(null)
                // An arriving message also ends any visible loading dialog; the isInitialized
                // guard keeps this from throwing if the dialog has not been created yet.
                if (this::loading.isInitialized) {
                    if (loading.isShowing) {
                        loading.dismiss()
                    }
                }
            }
        }
        // Every emitted language map relabels all rows at once; queryMultipleLanguage is called
        // after observing, so the result has an observer waiting.
        viewModel.multipleLanguageLiveData.observe(this.viewLifecycleOwner) {
            binding.settingFavorites.setTitleText(MultipleLanguage.AppMyFav.getMultipleLanguageFromMap(it))
            binding.changePassword.setTitleText(MultipleLanguage.AppSafety.getMultipleLanguageFromMap(it))
            binding.settingMessage.setTitleText(MultipleLanguage.AppNoticeSetting.getMultipleLanguageFromMap(it))
            binding.settingPersonalizeBackground.setTitleText(MultipleLanguage.AppPersonalization.getMultipleLanguageFromMap(it))
            binding.settingNavigation.setTitleText(MultipleLanguage.AppBottomMenuSetting.getMultipleLanguageFromMap(it))
            binding.settingClean.setTitleText(MultipleLanguage.AppClearCache.getMultipleLanguageFromMap(it))
            binding.settingLanguage.setTitleText(MultipleLanguage.AppMultipleLanguage.getMultipleLanguageFromMap(it))
            binding.settingAbout.setTitleText(MultipleLanguage.AppAbout.getMultipleLanguageFromMap(it))
            binding.settingUpdate.setTitleText(MultipleLanguage.AppUpdate.getMultipleLanguageFromMap(it))
            binding.settingQrcode.setTitleText(MultipleLanguage.AppShareQrcode.getMultipleLanguageFromMap(it))
        }
        viewModel.queryMultipleLanguage()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun checkUsers(view: View) {
        val navController = NoReplaceNavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_switchAccountsFragment)
    }

    private fun logout(view: View) {
        // Taps repeated within INTERNAL_LONG_TIME of the previous one return here without logging
        // out again.
        if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
            return
        }
        // A fresh LiveData is returned on each call. Any emission, whatever its value, opens
        // LoginActivity and finishes the host activity, so back does not return to the logged-in
        // screens.
        val liveData = viewModel.logoutAction()
        liveData.observe(viewLifecycleOwner) {
            val intent = Intent(context, LoginActivity::class.java)
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }

    private fun helpFieldClick(view: View) {
        ModelCardUtils.enterModel(requireContext(), requireActivity(), "Ext", "SCJ")
    }

    private fun bottomSetting(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_navigationSettingFragment)
    }

    /**
     * Called from the staffInfoData observer. The number line falls back to userName when cNo is
     * null or empty; for example, cNo "" shows userName and cNo "A12" shows "A12". The head button
     * and the tappable header are then enabled.
     */
    internal fun showStaffInfo(staffInfoData: StaffInfoData) {
        binding.settingProfile.username = staffInfoData.cName
        binding.settingCustomName.text = staffInfoData.cName
        binding.settingCustomNumtext.text =
            if (staffInfoData.cNo.isNullOrEmpty()) viewModel.userName else staffInfoData.cNo
        binding.settingHeadBtn.visibility = View.VISIBLE
        binding.userInfoLayout.isClickable = true
    }

    /**
     * The reduced state, in which the name and number lines both show userName and tapping the
     * header is disabled.
     */
    private fun showUserName() {
        binding.settingCustomName.text = viewModel.userName
        binding.settingProfile.username = viewModel.userName
        binding.settingCustomNumtext.text = viewModel.userName
        binding.settingHeadBtn.visibility = View.GONE
        binding.userInfoLayout.isClickable = false
    }

    private fun jumpToPersonalSetting(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_personalFragment)
    }

    private fun jumpToAbout(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_aboutFragment)
    }

    private fun clearCache(mContext: Context) {
        // The returned LiveData reports progress text. An empty string ends the operation by
        // dismissing the dialog, and any other text shows the dialog with that text as its
        // message.
        viewModel.clearCache(mContext).observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                loading.dismiss()
            } else {
                loading.show()
                loading.setMessage(it)
            }
        }
    }

    private fun cleanFile(view: View) {
        // Does nothing when the fragment is detached and has no context.
        context?.let { mContext ->
            val dialog = NGSimpleDialog(mContext)
            dialog.setMessage("确认清理?\n 该操作将删除应用下所有的附件、图片及其他缓存文件")
            // Clearing starts before the confirmation closes; progress is then shown by the
            // separate loading dialog.
            dialog.positiveButton(null, "确定", null) {
                clearCache(mContext)
                dialog.dismiss()
            }
            // negativeButton returns the dialog, which lets show() be chained onto it.
            dialog.negativeButton(null, "取消", null, SettingFragmentCleanFileClosure1x2(dialog)).show()
        }
    }

    /**
     * 跳转到消息设置页面
     */
    private fun jumpToMessageSetting(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_messageSetFragment)
    }

    /**
     * 跳转到分享二维码页面
     */
    private fun jumpToShareQRCode(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_shareQRCodeFragment)
    }

    private fun openBrowser(url: String) {
        val intent: Intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // createChooser makes the system show the app picker on every call instead of using a
        // remembered default.
        startActivity(Intent.createChooser(intent, "请选择浏览器"))
    }

    private fun jumpToChangePassword(view: View) {
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_settingFragment_to_securitySettingFragment)
    }

    fun navigateToMineDetail(phId: String) {
        // The extras go into a Bundle nested under "data", not onto the Intent directly. A phId of
        // "0" gives person "0" and a null hrId, while "57" sets both keys to "57". Nothing starts
        // if the fragment has no context.
        val intent = Intent(context, PersonDetailActivity::class.java)
        val bundle = Bundle().apply {
            putString("person", phId)
            putString("hrId", if ("0" == phId) null else phId)
        }
        intent.putExtra("data", bundle)
        context?.startActivity(intent)
    }

    /**
     * 多语言切换
     */
    private fun showMutilLanuage(view: View) {
        // The list is fixed to two entries, and index 0 preselects the first one whatever the
        // current language is; the tap is handled by the closure object.
        val items = arrayOf<CharSequence>("中文", "English")

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("请选择语言")
        val item = 0 //这里是设置默认选中条目
        builder.setSingleChoiceItems(items, item, SettingFragmentShowMutilLanuageClosure())
        builder.show()
    }

    private fun showUnableToast(view: View) {
        // Shows the same short message whichever view was tapped.
        Toast.makeText(context, "该功能未开通", Toast.LENGTH_SHORT).show()
    }
}
