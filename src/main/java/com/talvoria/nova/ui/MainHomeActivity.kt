/*
 * Hosts the main screen: a navigation host with a configurable bottom bar, plus the update,
 * warning-message, download and auto clock-in flows that run on top of it. Most work is driven by
 * LiveData in MainHomeViewModel. onCreate registers observers and asks the view model for
 * bottom-bar settings, and those observers rebuild the menu, badges and dialogs. Download progress
 * and clock-in results arrive as NGMessage events on @Subscribe methods, and each method filters
 * by its message string. onResume repeats the version, warning and unread-count checks only while
 * the home destination is showing, and onDestroy stops the clock-in service and closes open
 * dialogs.
 */
package com.talvoria.nova.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.eventbus.Subscribe
import com.huawei.hms.framework.common.ContextCompat
import com.huawei.hms.push.HmsMessaging
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.api.response.GetMyAlertMsgListRecord
import com.talvoria.app.shared.currentDateTime
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.service.BottomNavigationType
import com.talvoria.app.shared.service.ClockInLateData
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.R
import com.talvoria.nova.app.AppApplication
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.TAG
import com.talvoria.nova.base.showToast
import com.talvoria.nova.config.BottomEntity
import com.talvoria.nova.databinding.ActivityMainBinding
import com.talvoria.nova.databinding.BadgeNumTextBinding
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.push.NGPush
import com.talvoria.nova.push.PushManager
import com.talvoria.nova.service.AndroidAutoClockService
import com.talvoria.nova.service.DownloadingData
import com.talvoria.nova.service.NGDownloadService
import com.talvoria.nova.ui.components.NGAutoClockInDialog
import com.talvoria.nova.ui.components.NGDownloadingDialog
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.components.NGWarningMessageDialog
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.WIFIManagerUtil
import com.talvoria.nova.utils.WatermarkManager
import com.talvoria.nova.utils.setupWithNavController
import com.umeng.commonsdk.UMConfigure
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import java.net.URLEncoder

/**
 * Extra key for a push payload. onNewIntent reads the same key as a literal, then URL-encodes and
 * base64-encodes the value into a pushdata parameter.
 */
const val NAVIGATOR_MODULE = "pushData"

/**
 * Extra key for the module directory that onNewIntent passes along with the push payload; a
 * missing value becomes an empty string.
 */
const val NAVIGATOR_MODULE_DIR = "moduleDir"

/**
 * Extra key read in the bottomDatas observer. 0, which is also the default, means no request; any
 * other value navigates to nav_message after the bar is rebuilt.
 */
const val NAVIGATOR_ID = "navigatorId"

/**
 * Extra key read as an Int in onCreate; only the value 1 makes loginChangePassword true.
 */
const val CHANGE_PASSWORD = "change_password"

/**
 * Extra key holding a nested Intent that is forwarded to ReceiveSharedActivity, both on create and
 * on new intents.
 */
const val SHARE_INTENT = "shareIntent"


class MainHomeActivity : NGBaseActivity() {

    /**
     * Assigned in onCreate by setContentView; every view access goes through it, so nothing may
     * touch it before that call.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Obtained through viewModels(), so it survives configuration changes; the closure classes in
     * this package also read it.
     */
    val viewModel: MainHomeViewModel by viewModels()

    /**
     * Progress dialog for a foreground download. While it is showing, showDialog offers no further
     * update. It is set back to null after a successful download with a URI.
     */
    private var downloadDialog: NGDownloadingDialog? = null

    /**
     * Kept so that showDownloadErrorDialog does not stack a second error dialog while one is
     * visible.
     */
    private var showDownloadErrorDialog: Dialog? = null

    /**
     * Created in onCreate. checkUpdate shows it, and the downloadApkUrl observer dismisses it on
     * every emission, including null.
     */
    private lateinit var checkUpdateLoading: NGLoadingDialog

    /**
     * A single non-cancelable instance reused for every warning message; showWarningDialog
     * rewrites its title, text and buttons at each step.
     */
    private var warningMessageDialog: NGWarningMessageDialog? = null

    //自动打卡
    internal val autoClockServiceIntent: Intent by lazy {
        // One shared Intent, so the WIFI extras added before starting the service and the
        // stopService call in onDestroy refer to the same service.
        Intent(this, AndroidAutoClockService::class.java)
    }


    /**
     * Assigned in setupBottomNavBar; the bottomDatas observer and the navigatorId handling depend
     * on it.
     */
    private lateinit var navController: NavController

    /**
     * Starts as home so that the first onResume runs the home-only checks before the destination
     * listener has reported anything.
     */
    private var currentDestinationId = R.id.homeFragment

    /**
     * Created on first use and then reused, so each clock-in message reconfigures the same dialog.
     */
    private val ngAutoClockInDialog: NGAutoClockInDialog by lazy {
        NGAutoClockInDialog(this)
    }

    /**
     * Created on first use, from the permission result callback; its callback starts the auto
     * clock-in service.
     */
    private val mWIFIManagerUtil: WIFIManagerUtil by lazy {
        WIFIManagerUtil(this, this) {
            startService(autoClockServiceIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar and the navigation bar are both made transparent before the content view
        // is set.
        statusBar {
            transparent()
        }
        navigationBar {
            transparent()
        }
        NGLog.debug(TAG, "mainActivity=${getIntentData(intent)}")
        // The layout must be inflated here, before anything below reads binding, including the
        // loading dialog that takes its context.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        checkUpdateLoading = NGLoadingDialog(binding.root.context, "正在检测更新")
        warningMessageDialog = NGWarningMessageDialog(this).cancelable(false)
        // getInt returns 0 for a missing key, so extras without this key post false; with no
        // extras at all, nothing is posted.
        intent.extras?.getInt("change_password")?.also {
            viewModel.loginChangePassword.postValue(it == 1)
        }


        UMConfigure.init(this.applicationContext, UMConfigure.DEVICE_TYPE_PHONE, "")
        //初始化华为推送配置
        val hmsMessaging = HmsMessaging.getInstance(this);
        hmsMessaging.isAutoInitEnabled = true

        //显示询问提示框是否开启即时推送
        viewModel.showIsOpenNotification(this)

        //通知权限观察者
        viewModel.isShowPermissionDialog().observe(this) { isShow ->
            if (isShow) {
                // The rationale prompt opens only on a true emission; both of its buttons then
                // call hiddenPermissionDialog.
                showNoticePermission()
            }
        }

        (application as? AppApplication)?.initSdk()

        //观察是否开启通知 开启推送
        viewModel.isOpenNotification.observe(this) { isOpen ->
            //初始化推送
            PushManager.initPush(this)
        }
        // The observers use navController, which is lateinit. LiveData delivers only after the
        // activity is started, and by then setupBottomNavBar below has assigned it.
        initObserve()

        viewModel.connect()

        // Shared content can arrive here on a cold start or later through onNewIntent; both paths
        // forward it in the same way.
        intent.also {
            it.getParcelableExtra<Intent>("shareIntent")?.let {
                enterSharedActivity(it)
            }
        }

        //是否自动打卡
        viewModel.getNeedAutoClockIn().observe(this) { needAutoClock ->
            if (needAutoClock) {
                // Only a true emission starts the permission check, which leads to the WIFI read
                // and then the clock-in service.
                autoClockIn()
            }
        }
        WatermarkManager.init()

        setupBottomNavBar()
        // The version name comes from the app's own package info, read with no flags, and is
        // stored on the view model.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        viewModel.versionName = versionName
    }


    //通知权限框
    private fun showNoticePermission() {
        // Rationale shown before asking for push permissions. "Yes" requests them, and both
        // answers hide the prompt through the view model.
        NGSimpleDialog(this)
            .setMessage("开启即时推送服务需要获取设备信息(电话权限),是否开启")
            .negativeButton(null, "否", null) {
                it.dismiss()
                viewModel.hiddenPermissionDialog()
            }
            .positiveButton(null, "是", null) {
                it.dismiss()
                checkPermissions()
                viewModel.hiddenPermissionDialog()
            }
            .show()
    }

    /**
     * 申请推送所需权限
     */
    private fun checkPermissions() {
        // Merges NGPush's permission set with the external permissions plus READ_PHONE_STATE into
        // one request. The result goes to activityResultLauncher, which acts only when coarse
        // location is among the keys.
        val setPermission = NGPush.checkPermission(this)
        setPermission.addAll(PermissionUtil.getExternalPermessions(arrayListOf("android.permission.READ_PHONE_STATE")))
        activityResultLauncher.launch(setPermission.toTypedArray())
    }


    /**
     * 底部导航栏设置
     */
    private fun setupBottomNavBar() {
        // Needs the NavHostFragment from the inflated layout, so this must run after
        // setContentView.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navController = navHostFragment.navController
        binding.mainBottomNavView.itemIconTintList = null
        // Each bottom item's long click returns true, which consumes it, so the item's default
        // long-press handling does not run.
        binding.mainBottomNavView.children.forEach { child ->
            val group = child as ViewGroup
            repeat(binding.mainBottomNavView.menu.size()) { index ->
                group.getChildAt(index).setOnLongClickListener {
                    return@setOnLongClickListener true
                }
            }
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // The bar is visible only on the seven top-level destinations listed here and
                // hidden everywhere else.
                R.id.settingFragment, R.id.homeFragment, R.id.messageFragment, R.id.contactFragment, R.id.bottomReportViewFragment, R.id.bottomWebViewFragment, R.id.mi8WorkFragment -> {
                    binding.mainBottomNavView.visibility = View.VISIBLE
                }
                else -> binding.mainBottomNavView.visibility = View.GONE
            }
            // Remembered so that onResume can tell whether home is on screen.
            currentDestinationId = destination.id
        }
        // Fetches the bar configuration; the bottomDatas observer then builds the menu and binds
        // it to navController.
        viewModel.getBottomSetting(binding.root.context)
    }


    override fun onResume() {
        super.onResume()
        // The version check, warning messages and unread count are refreshed only when the screen
        // resumes on home, not on other destinations.
        if (currentDestinationId == R.id.homeFragment) {
            viewModel.checkVersionHandler()
            viewModel.getWarningMessageAlert()
            unReadNoticeMessage()
        }
    }

    /**
     * 获取未读消息数
     */
    fun unReadNoticeMessage() {
        // The count comes back through noticeCountMessage and becomes the NOTIFY badge.
        viewModel.queryNoticeMessageCount()
    }

    private fun showDialog(version: CheckVersionResponse) {
        // Resetting to null means a later re-delivery of the last value finds null and opens no
        // dialog; this happens, for example, when the observer becomes active again.
        viewModel.downloadApkUrl.value = null
        // An update that is already downloading in the foreground is not offered again.
        if (downloadDialog?.isShowing == true) {
            return
        }

        // Forced update: the dialog is not cancelable, and its two buttons either log out or start
        // a download with isForceUpdate set.
        if (version.update) {
            MaterialAlertDialogBuilder(this)
                .setTitle("检测到强制更新")
                .setMessage(version.describe)
                .setNeutralButton("退出登录") { it, _ ->
                    it.dismiss()
                    logout()
                }.setPositiveButton("更新") { it, _ ->
                    startDownloading(version.downloadAddress, true)
                }.setCancelable(false)
                .show()
        } else {
            // The optional update is skipped when the user ignored this exact version. For
            // example, if newVersion and neglectUpdateVersion hold the same string, the code only
            // logs.
            if (version.newVersion != version.neglectUpdateVersion) {
                MaterialAlertDialogBuilder(this)
                    .setTitle("检测到可选更新")
                    .setMessage(version.describe)
                    .setNeutralButton("忽略") { it, _ ->
                        it.dismiss()
                        // Ignoring records the version, then still starts a background download
                        // limited to WIFI, with no progress dialog.
                        viewModel.neglectUpdateVersion(version.newVersion)
                        startDownloading(version.downloadAddress, false, true, true)
                    }
                    .setPositiveButton("更新") { it, _ ->
                        it.dismiss()
                        startDownloading(version.downloadAddress)
                    }
                    .setCancelable(true)
                    .show()
            } else {
                NGLog.debug(TAG, "用户忽略了更新:${version.newVersion}")
            }
        }
    }


    private fun initObserve() {
        // Only a false value has an effect: autoLoginAction sends the user to login and finishes
        // this activity.
        viewModel.loggedIn.observe(this) {
            autoLoginAction(it)
        }

        viewModel.loginSuccess.observe(this) {
        }

        // The loading dialog closes on every emission, including the null that showDialog sets.
        viewModel.downloadApkUrl.observe(this) {
            if (it != null) {
                showDialog(it)
            }
            checkUpdateLoading.dismiss()
        }

        viewModel.showToastLiveData.observe(this) {
            showToast(it)
        }


        //预警消息
        viewModel.warningMessage.observe(this) { messages ->
            warningMessageDialog?.show()
            // Fills the dialog with the first message. The list must not be empty, because index 0
            // is read.
            showWarningDialog(0, messages)
        }

        //未读消息
        viewModel.noticeCountMessage.observe(this) {
            // The count is converted to Int before it is set as the NOTIFY badge.
            setBottomNavBadgeNumber(BottomNavigationType.NOTIFY, it.toInt())
        }
        //待办
        viewModel.allCornerMarkNumber.observe(this) {
            setBottomNavBadgeNumber(BottomNavigationType.WORK, it)
        }
        //底部导航栏设置
        viewModel.bottomDatas.observe(this){ list ->
            (binding.mainBottomNavView.menuView as BottomNavigationMenuView).children.forEach {
                try {
                    (it as BottomNavigationItemView).removeViewAt(2)
                } catch (e: Exception) {
                }
            }
            // The menu is rebuilt in list order from each non-null entry's id, name and icon.
            binding.mainBottomNavView.menu.clear()
            for (item in list) {
                item?.also {
                    binding.mainBottomNavView.menu.add(Menu.NONE, it.id, Menu.CATEGORY_SECONDARY, it.name)
                        .also { menuItem ->
                            menuItem.setIcon(it.icon)
                        }
                }
            }
            // Badges are refreshed only after the new items exist, because the old badge views
            // were removed above.
            viewModel.updateWorkBadgeNumber()
            unReadNoticeMessage()
            binding.mainBottomNavView.setupWithNavController(navController)
            //默认首页选中
            list[0]?.id?.also {
                // The first entry is selected unless it is already selected. An empty list makes
                // list[0] throw, and a null first entry selects nothing.
                if (binding.mainBottomNavView.selectedItemId != it) {
                    binding.mainBottomNavView.selectedItemId = it
                }
            }
            // Reads the launch intent. onNewIntent does not call setIntent, so later intents do
            // not change this value.
            intent.getIntExtra("navigatorId",0).also {
                if (it == 0) {
                    NGLog.debug(TAG, "id=错误")
                } else {
                    NGLog.debug(TAG, "navigate_message")
                    navController.navigate(R.id.nav_message)
                }
            }
        }
    }

    /**
     * Generic arguments are erased at runtime, so every posted NGMessage reaches each NGMessage
     * subscriber here; only the message string tells them apart.
     */
    @Subscribe
    private fun dealBottomNavigation(message: NGMessage<List<BottomEntity>>){
        //更新底部导航内容
        if (message.message == "bottom_navigation_setting") {
            viewModel.getBottomSetting(binding.root.context)
        }
    }


    /**
     * 将预警消息逐条显示到对话框中
     */
    internal fun showWarningDialog(position: Int, messages: List<GetMyAlertMsgListRecord>) {
        // Steps through the messages by calling itself from either button. For example, with 3
        // messages, position 0 shows (1/3), and either button at position 2 dismisses the dialog.
        val message = messages[position]
        warningMessageDialog?.setTitle("预警消息（${position + 1}/${messages.size}）")?.setMessage(message.msg)
            ?.positiveButton(null, "我知道了", null) {
                if (position + 1 < messages.size) {
                    showWarningDialog(position + 1, messages)
                } else {
                    it.dismiss()
                }
            }
            ?.negativeButton(null, "忽略", null,) {
                if (position + 1 < messages.size) {
                    showWarningDialog(position + 1, messages)
                } else {
                    it.dismiss()
                }
            }
    }

    fun showInstallDialog(uri: Uri) {
        val alertDialog = NGSimpleDialog(this)
        alertDialog.setMessage("已经下载完成，是否安装")
        alertDialog.positiveButton(null, "是", null) {
            installApk(uri)
        }
        alertDialog.negativeButton(null, "否", null) { it.dismiss() }
        alertDialog.show()
    }

    /**
     * NEW_TASK starts the installer in its own task, and the read grant lets it open the given
     * URI.
     */
    private fun installApk(apkUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

//      与apk建立链接，并设置intent的数据类型
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    /**
     * 退出登录
     */
    private fun logout() {
        // The result is a LiveData from the view model: true finishes this activity, and false
        // shows a toast and stays.
        viewModel.logout().observe(this) {
            if (it) {
                this.finish()
            } else {
                showToast("退出登陆失败")
            }
        }
    }


    /**
     * 设置底部导航栏菜单的小红点
     */
    fun setBottomNavBadgeNumber(menuType: BottomNavigationType, num: Int) {
        // Child 0 of the bottom navigation view is taken as its menu view. Tabs are located by the
        // indexes the view model keeps, where -1 means the tab is absent; other menu types return.
        binding.mainBottomNavView.getChildAt(0)?.let { bottomNavView ->
            val menuView = bottomNavView as BottomNavigationMenuView
            val itemView: View? = when (menuType) {
                BottomNavigationType.WORK -> {
                    if (viewModel.workIndex == -1) {
                        return
                    }
                    binding.mainBottomNavView.menu
                    menuView.getChildAt(viewModel.workIndex)
                }

                BottomNavigationType.NOTIFY -> {
                    if (viewModel.notifyIndex == -1) {
                        return
                    }
                    menuView.getChildAt(viewModel.notifyIndex)
                }

                else -> {
                    return
                }
            }
            // An existing badge at child index 2 is updated; otherwise one is inflated and
            // appended, which puts it at index 2. 0 hides the badge, 1..99 shows the number, and
            // anything else, negatives included, shows 99+. For example, 42 shows 42 and 150 shows
            // 99+.
            itemView?.let { view ->
                (view as BottomNavigationItemView).let { navigationItemView ->
                    if (navigationItemView.getChildAt(2) != null) {
                        if (num == 0) {
                            navigationItemView.getChildAt(2).findViewById<TextView>(R.id.corner_marker).visibility =
                                View.GONE
                        } else {
                            navigationItemView.getChildAt(2).findViewById<TextView>(R.id.corner_marker).visibility =
                                View.VISIBLE
                            navigationItemView.getChildAt(2).findViewById<TextView>(R.id.corner_marker).text =
                                if (num in 1..99) {
                                    num.toString()
                                } else {
                                    "99+"
                                }
                        }
                    } else {
                        // Inflated without attaching, so that addView appends it as the item's
                        // last child.
                        val v = BadgeNumTextBinding.inflate(LayoutInflater.from(this), menuView, false)
                        navigationItemView.addView(v.root)
                        if (num == 0) {
                            v.cornerMarker.visibility = View.GONE
                        } else {
                            v.cornerMarker.text = if (num in 1..99) {
                                num.toString()
                            } else {
                                "99+"
                            }
                            v.cornerMarker.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * 登录结果
     */
    @SuppressLint("ShowToast")
    internal fun autoLoginAction(loggedIn: Boolean) {
        // Only a failed login has an effect; success leaves the screen as it is. loading belongs
        // to the base activity.
        if (!loggedIn) {
            Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show()
            loading.dismiss()
            startActivity(Intent(this.applicationContext, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * 退出
     */
    override fun onDestroy() {
        // Closes any dialog that is still showing, so none outlives the activity window, and stops
        // the clock-in service along with the activity.
        super.onDestroy()
        // 停止自动打卡服务
        stopService(autoClockServiceIntent)
        if (loading.isShowing) {
            loading.dismiss()
        }

        if (checkUpdateLoading.isShowing) {
            checkUpdateLoading.dismiss()
        }

        downloadDialog?.also {
            if (it.isShowing) {
                it.dismiss()
                downloadDialog = null
            }
        }

        showDownloadErrorDialog?.also {
            if (it.isShowing) {
                it.dismiss()
                showDownloadErrorDialog = null
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * isBackgroundDownload only decides whether a progress dialog is shown here. The service
     * receives the URL plus the force flag and the WIFI-only flag.
     */
    private fun startDownloading(
        downloadAddress: String,
        isForceUpdate: Boolean = false,
        isOnlyWifiDownload: Boolean = false,
        isBackgroundDownload: Boolean = false
    ) {

        // Without the external permissions, nothing is downloaded: the request is launched and
        // this call returns, and it does not resume after the grant.
        if (!PermissionUtil.checkPermissions(this, PermissionUtil.getExternalPermessions())) {
            //动态申请危险权限
            checkPermissions()
            return
        }

        val intentUrl = Intent()
        intentUrl.action = Intent.ACTION_VIEW
        val uri = Uri.parse(downloadAddress)
        intentUrl.data = uri
        val mIntent = Intent(this, NGDownloadService::class.java)
        mIntent.putExtra("url", downloadAddress)
        mIntent.putExtra("is_force_download", isForceUpdate)
        mIntent.putExtra("wifi_download_only", isOnlyWifiDownload)
        startService(mIntent)
        // A foreground download replaces downloadDialog with a new progress dialog that reflects
        // the force flag.
        if (!isBackgroundDownload) {
            downloadDialog = NGDownloadingDialog(this).apply {
                showForceUpdate(isForceUpdate)
            }
            downloadDialog?.show()
        }
    }

    @Subscribe
    fun downloadMsg(messageDownload: NGMessage<DownloadingData>) {
        when (messageDownload.message) {
            "download_msg" -> {
                val data = messageDownload.data
                // Handles only the download_msg events; the status codes are DownloadManager's.
                when (data?.status) {
                    DownloadManager.STATUS_RUNNING -> {
                        showDownloadDialog(data)
                    }
                    // A paused download is handled like a failure and offers the manual browser
                    // route.
                    DownloadManager.STATUS_PAUSED -> {
                        showDownloadErrorDialog(data.url ?: "", data.isForceUpdate)
                    }
                    // With a local URI, the progress dialog is closed and the install prompt is
                    // shown; the second dismiss below also covers a success without a URI.
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        data.nativeUri?.also { uri ->
                            downloadDialog?.dismiss()
                            downloadDialog = null
                            showInstallDialog(uri)
                        }
                        downloadDialog?.dismiss()
                    }
                    DownloadManager.STATUS_FAILED -> {
                        // A failed full or WIFI-only package shows only a toast about trying the
                        // general package, and the progress dialog is left as it is.
                        if (data.isNeedDownloadFullApk || data.isOnlyWifiDownload) {
                            showToast("下载专用包失败，尝试下载通用包")
                        } else {
                            downloadDialog?.dismiss()
                            showDownloadErrorDialog(data.url ?: "", data.isForceUpdate)
                        }
                    }
                }
            }
        }
    }

    private fun showDownloadDialog(downloadingData: DownloadingData) {
        // Progress is bytesSentTotal divided by contentLength as a float, so 2,500,000 of
        // 10,000,000 gives 0.25. Float division means a zero contentLength yields Infinity or NaN
        // instead of an exception.
        downloadDialog?.setProgressBar((downloadingData.bytesSentTotal * 1f / downloadingData.contentLength))
    }

    private fun showDownloadErrorDialog(url: String, isForceUpdate: Boolean) {
        if (showDownloadErrorDialog?.isShowing != true) {
            downloadDialog?.dismiss()
            // The URL is copied to the clipboard before the dialog appears, so the user can paste
            // it into a browser by hand.
            val clipboard =
                ContextCompat.getSystemService(this, Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, url)
            clipboard.setPrimaryClip(clip)

            val alertDialog = MaterialAlertDialogBuilder(this)
            alertDialog.setTitle("下载失败")
            alertDialog.setMessage("点击\"确定\"后进行手动下载\n\n已将下载连接复制至粘贴板,若点击\"确定\"后未自动打开浏览器进行下载,请您手动在浏览器粘贴地址进行下载")
            alertDialog.setPositiveButton("确定") { it, _ ->
                it.dismiss()
                openBrowser(url)
            }
            // Forced updates get no "not now" button, so the browser route is the only action
            // offered.
            if (!isForceUpdate) {
                alertDialog.setNegativeButton("暂不更新") { it, _ -> it.dismiss() }
            }

            showDownloadErrorDialog = alertDialog.show()
        }
    }

    private fun openBrowser(url: String) {
        val ii = Intent()
        ii.action = Intent.ACTION_VIEW
        val uri = Uri.parse(url)
        ii.data = uri
        // The chooser lets the user pick which app handles the download URL.
        startActivity(Intent.createChooser(ii, "请选择浏览器"))
    }


    /**
     * 检测升级
     */
    fun checkUpdate(isShowLoading: Boolean = false) {
        // The loading dialog appears only when requested; the downloadApkUrl observer closes it
        // once a result arrives.
        if (isShowLoading) {
            checkUpdateLoading.setMessage("正在检查更新")
            checkUpdateLoading.show()
        }
        viewModel.checkVersionHandler(isShowLoading)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        NGLog.debug(TAG, "mainActivity onNewIntent=${getIntentData(intent)}")
        intent?.also {
            it.getParcelableExtra<Intent>("shareIntent")?.let {
                enterSharedActivity(it)
            }
        }
        // The push payload is URL-encoded as UTF-8 and then base64-encoded; for example, a payload
        // "a b" becomes "a+b" before toBase64.
        intent?.getStringExtra("pushData")?.let {
            val moduleDir = intent.getStringExtra("moduleDir") ?: ""
            val url = "&pushdata=" + URLEncoder.encode(it, "utf-8").toBase64()
            ModelCardUtils.enterModel(this, this, moduleDir, "", url)
        }
    }


    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity is started.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.keys.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Reached only for requests that include coarse location, as autoClockIn's request
                // does; the WIFI info is then read whatever the individual grants were.
                var isAllPermission = true
                val iterator = result.entries.iterator()
                while (iterator.hasNext()) {
                    val me = iterator.next()
                    if (!me.value) {
                        isAllPermission = false
                        break
                    }
                }
                mWIFIManagerUtil.getWIFIMessage()
            }
        }

    private fun autoClockIn() {
        val needPermissions = arrayListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        needPermissions.forEach {
            // The first missing permission opens a rationale dialog and ends this call. "Yes"
            // requests the whole list, and "no" calls hiddenPermissionDialog.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "permission=$it")
                NGSimpleDialog(this)
                    .setMessage("开启定位，网络权限以使用自动打卡功能")
                    .negativeButton(null, "否", null) {
                        it.dismiss()
                        viewModel.hiddenPermissionDialog()
                    }
                    .positiveButton(null, "是", null) {
                        it.dismiss()
                        activityResultLauncher.launch(needPermissions.toTypedArray())
                    }
                    .show()
                return
            }
        }
        // With everything granted, the request is still launched; the contract returns the grants
        // at once without prompting, which leads to the WIFI read.
        activityResultLauncher.launch(needPermissions.toTypedArray())
    }


    @Subscribe
    fun dealWithClockInResponse(message: NGMessage<String>) {
        try {
            // Both clock-in types fall back to currentDateTime when the message carries no time.
            when (message.message) {
                "late_clock_in" -> {
                    showFastClockInDialog(message.data ?: currentDateTime, "late_clock_in")
                }

                "fast_clock_in" -> {
                    showFastClockInDialog(message.data ?: currentDateTime, "fast_clock_in")
                }

                "late_alert" -> {
                    // A missing payload decodes from an empty string and throws. That error and
                    // any malformed JSON reach the catch below and are only logged.
                    showLateClockInDialog(
                        defaultJson.decodeFromString(
                            ClockInLateData.serializer(),
                            message.data ?: ""
                        )
                    )
                }
            }
        } catch (exception: Exception) {
            NGLog.debug("dealWithClockInResponse", exception.message.toString())
        }
    }

    private fun showFastClockInDialog(time: String, type: String) {
        // Expects a date and a time separated by a space and shows the part after the space; for
        // example, yyyy-MM-dd 08:59:00 shows 08:59:00. Without a space, the index throws inside
        // dealWithClockInResponse's try.
        ngAutoClockInDialog.cancelable(false).type(type)
            .positiveButton(R.string.ok, null, null, ) {
                it.dismiss()
            }
            .setTitle("打卡成功")
            .setMessage("打卡时间:${time.split(" ")[1]}")
            .show()
    }

    private fun showLateClockInDialog(data: ClockInLateData) {
        // Every exit, both buttons and the close icon, records data.time through
        // autoClockInSaveLateTime; only the first button also opens module MWA.
        ngAutoClockInDialog.cancelable(false)
            .type("late_alert")
            .positiveButton(null, "迟到打卡", null) {
                it.dismiss()
                ModelCardUtils.enterModel(this, this, "", "MWA")
                viewModel.autoClockInSaveLateTime(data.time)
            }
            .negativeButton(null, "申请补勤", null) {
                it.dismiss()
                viewModel.autoClockInSaveLateTime(data.time)
            }
            .onCloseIconClick {
                viewModel.autoClockInSaveLateTime(data.time)
                it.dismiss()
            }
            .setTitle("您已迟到")
            .setMessage("是否要迟到打卡")
            .show()
    }

    private fun enterSharedActivity(intent: Intent) {
        startActivity(Intent(this, ReceiveSharedActivity::class.java)
            .apply {
                // Uses the shared intent's data URI, falling back to its EXTRA_STREAM extra.
                data = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
            })
    }

    private fun getIntentData(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras
            // Logs each extra key and its value at info level; an intent without extras logs
            // nothing.
            extras?.keySet()?.forEach { key ->
                Log.i(TAG, "receive data from push, key = $key, content = ${extras.get(key)}")
            }
        } else {
            Log.i(TAG, "intent = null")
        }
    }
}
