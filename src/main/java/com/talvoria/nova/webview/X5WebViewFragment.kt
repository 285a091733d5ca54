/*
 * Hosts an X5 web view in a fragment and loads one of three things: a URL, a `.txt` file shown as
 * HTML, or HTML fetched through a binder. The page can call native features through named bridge
 * handlers. onCreateView inflates the binding and runs initView. initView configures the view,
 * registers a first group of handlers at once and the rest when the main looper first goes idle,
 * then chooses what to load from the arguments. Most handlers delegate to plugins that Koin
 * resolves lazily with the hosting activity and this fragment's lifecycle; a few plugins are built
 * per call and kept in nullable fields. The chrome client and two activity-result launchers share
 * mUploadMessageForX5, uri and permissionReq to finish file choosing, camera capture and page
 * media permission requests, while isNormal and isInterceptPressBack, set by arguments, page loads
 * and the blank-screen detector, decide where a back press goes.
 */
package com.talvoria.nova.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.app.shared.webview.NGWebview
import com.talvoria.nova.IRemoteCaller
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.base.showToast
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.FragmentX5WebviewBinding
import com.talvoria.nova.jsplugin.BrowserPlugin
import com.talvoria.nova.jsplugin.ClipboardPlugin
import com.talvoria.nova.jsplugin.ContactPlugin
import com.talvoria.nova.jsplugin.CopyTextJsPlugin
import com.talvoria.nova.jsplugin.EncodeQRCodePlugin
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import com.talvoria.nova.jsplugin.FaceDetectionJsPlugin
import com.talvoria.nova.jsplugin.FavForwardPlugin
import com.talvoria.nova.jsplugin.FullScreenJsPlugin
import com.talvoria.nova.jsplugin.GetSettingJSPlugin
import com.talvoria.nova.jsplugin.GetUserInfoPlugin
import com.talvoria.nova.jsplugin.H5DBPJsPlugin
import com.talvoria.nova.jsplugin.HikCameraPreviewJsPlugin
import com.talvoria.nova.jsplugin.IdCardReaderJsPlugin
import com.talvoria.nova.jsplugin.IdcardOcrJsPlugin
import com.talvoria.nova.jsplugin.ImageScannerJsPlugin
import com.talvoria.nova.jsplugin.InvoicePlugin
import com.talvoria.nova.jsplugin.LocationProviderPlugin
import com.talvoria.nova.jsplugin.LogoutJsPlugin
import com.talvoria.nova.jsplugin.MultiplePicturesJsPlugin
import com.talvoria.nova.jsplugin.NGCameraPlugin
import com.talvoria.nova.jsplugin.NoticeSettingPlugin
import com.talvoria.nova.jsplugin.OpenAlbumPlugin
import com.talvoria.nova.jsplugin.OpenFilePlugin
import com.talvoria.nova.jsplugin.OpenFileSystemPlugin
import com.talvoria.nova.jsplugin.PlayVideoPlugin
import com.talvoria.nova.jsplugin.PutUserInfoPlugin
import com.talvoria.nova.jsplugin.RecordingJsPlugin
import com.talvoria.nova.jsplugin.RingUpPlugin
import com.talvoria.nova.jsplugin.RouteToModulePlugin
import com.talvoria.nova.jsplugin.SaveBase64ImagePlugin
import com.talvoria.nova.jsplugin.ScanQRCodePlugin
import com.talvoria.nova.jsplugin.SendSMSPlugin
import com.talvoria.nova.jsplugin.ShowBase64ImagePlugin
import com.talvoria.nova.jsplugin.ShowImagePlugin
import com.talvoria.nova.jsplugin.StartMapPlugin
import com.talvoria.nova.jsplugin.SupportImageScannerJsPlugin
import com.talvoria.nova.jsplugin.TakePhotoPlugin
import com.talvoria.nova.jsplugin.TakeVideoPlugin
import com.talvoria.nova.jsplugin.UpdateBadgerPlugin
import com.talvoria.nova.jsplugin.UploadFilePlugin
import com.talvoria.nova.jsplugin.WIFIInfoJsPlugin
import com.talvoria.nova.scan.QrCodeScannerController
import com.talvoria.nova.ui.PreviewFileViewModel
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NavigationUtils
import com.talvoria.nova.utils.OpenFileByWPSUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getTextFontStyle
import com.talvoria.nova.webview.tools.WebViewWhiteScreenDetector
import com.talvoria.nova.webview.viewmodel.WebviewViewModel
import com.talvoria.nova.webview.x5.NGBridgeWebView
import com.talvoria.nova.webview.x5.NGBridgeWebViewClient
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.io.File
import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.decodeFromString

import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Implements WebviewInterface so the host can forward back presses, key events, new intents and
 * file-system results here. onBackPressed needs mWebView, which only initView assigns, and
 * openFileSystem needs the plugin that only the openFileSystem handler creates, so those calls are
 * valid only after the matching setup has run.
 */
class X5WebViewFragment : Fragment(), WebviewInterface {
    private lateinit var binding: FragmentX5WebviewBinding
    internal val TAG = "X5WebViewFragment"

    private val aliyunLog: AliyunLog by KoinJavaComponent.inject(AliyunLog::class.java)
    /**
     * Assigned from the binding in initView; any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebView: NGBridgeWebView
    private val ngWebview: NGWebview by KoinJavaComponent.inject(NGWebview::class.java)
    private var sendSMSPlugin: SendSMSPlugin? = null
    private var ringUpPlugin: RingUpPlugin? = null
    private var uploadFilePlugin: UploadFilePlugin? = null
    private var contactPlugin: ContactPlugin? = null
    private var getUserInfoPlugin: GetUserInfoPlugin? = null
    /**
     * Read from the "key_is_normal" argument. When true, the toolbar is shown, back presses skip
     * the page's backEvent, and custom-view fullscreen also hides and restores the toolbar.
     */
    private var isNormal = false
    /**
     * Content URI created for a camera capture in onShowFileChooser. fileChooserLauncher falls
     * back to it when a successful result carries neither a data string nor clip data.
     */
    internal var uri: Uri? = null

    private val previewFileViewModel by viewModels<PreviewFileViewModel>()
    private val scanner: QrCodeScannerController by KoinJavaComponent.inject(QrCodeScannerController::class.java)
    private var invoicePlugin: InvoicePlugin? = null
    private var browserPlugin: BrowserPlugin? = null
    private var clipboardPlugin: ClipboardPlugin? = null
    private var mFrameLayout: FrameLayout? = null
    /**
     * Starts false, becomes true on every onPageFinished and false again when the detector reports
     * a blank screen. While true and isNormal is false, onBackPressed hands the back press to the
     * page instead of navigating.
     */
    private var isInterceptPressBack = false
    /**
     * Kept after the first checkBlank so that later page finishes do not build and start another
     * detector.
     */
    private var detector: WebViewWhiteScreenDetector? = null
    /**
     * Set only inside the openFileSystem bridge handler, just before the host's file picker is
     * launched, so openFileSystem() must not arrive before that handler has run once.
     */
    private lateinit var openFileSystemPlugin: OpenFileSystemPlugin
    private val webviewViewModel by viewModels<WebviewViewModel>()

    /**
     * Page start time per URL, written in onPageStarted and read in onPageFinished; a null URL is
     * keyed as "". A new start of the same URL overwrites its entry, and entries are not removed.
     */
    private val jsTimeMap = mutableMapOf<String, Long>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's lifecycle owner is the view lifecycle, so data bindings stop when the view
        // is destroyed rather than when the fragment is.
        val binding = FragmentX5WebviewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        // Runs before the root is returned; the viewLifecycleOwner observers set up in initView
        // are therefore bound to the view lifecycle that is being created.
        initWebView()
        return this.binding.root
    }

    /**
     * The SDK branch used here to register activityLifecycleCallbacks must match the one in
     * onDestroyView, or the unregister call targets a different owner and the callbacks stay
     * attached.
     */
    fun initWebView() {
        initView()

        // 监听应用前后台切换
        if (Build.VERSION.SDK_INT >= 29) {
            // Activity.registerActivityLifecycleCallbacks exists from API 29 and reports only this
            // activity. Below 29 the application-wide registration counts starts and stops of
            // every activity in the app.
            requireActivity().registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            requireActivity().application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }


    /**
     * Order matters. mWebView and mFrameLayout are taken from the binding first because every
     * later step uses them. The main handlers are registered before any load begins, so the page
     * can reach them from its first scripts.
     */
    @SuppressLint("JavascriptInterface")
    fun initView() {
        mWebView = binding.webviewContent
        mFrameLayout = binding.webviewParentLayout
        val currentTimeMillis = System.currentTimeMillis()
        // Registered synchronously, with the elapsed time logged; these handlers are the ones
        // available immediately.
        registerMainPlugins()
        NGLog.debug(TAG, "registerMainPlugins 耗时:${System.currentTimeMillis() - currentTimeMillis} ms")
        // 其余插件在消息队列空闲时注册
        Looper.myLooper()?.queue?.addIdleHandler {
            // The remaining handlers are registered on the first idle pass of this thread's queue.
            // Until then, a page call to any of those names finds no registered handler.
            val idleTimeMillis = System.currentTimeMillis()
            registerPlugins()
            NGLog.debug(TAG, "registerPlugins 耗时:${System.currentTimeMillis() - idleTimeMillis} ms")
            // Returning false removes the idle handler, so registerPlugins runs exactly once.
            false
        }
        mWebView.settings.domStorageEnabled = true//保存localStorage中内容
        // Third-party cookies are accepted for this view, so embedded content from other domains
        // can keep its cookies.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        mWebView.settings.setGeolocationEnabled(true)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.databaseEnabled = true
        mWebView.settings.allowFileAccess = true
        mWebView.settings.builtInZoomControls = true
        mWebView.settings.useWideViewPort = true
        mWebView.settings.setSupportZoom(true)
        mWebView.settings.setAppCacheEnabled(true)
        mWebView.settings.textZoom = getTextFontStyle(requireContext())
        mWebView.settings.mediaPlaybackRequiresUserGesture = false
        mWebView.settings.setLoadWithOverviewMode(true)
        mWebView.setRendererPriorityPolicy(2, false)
        // Uses the app-private "database" directory; if the fragment has no context, the path is
        // set to null.
        val appCachePath: String? = context?.getDir("database", Context.MODE_PRIVATE)?.path
        mWebView.settings.databasePath = appCachePath
        // The injected user agent is also written into slow-load reports in onPageFinished.
        mWebView.settings.userAgentString = ngWebview.getUserAgent()
        // mWebChromeClient is a property initialized at construction, so it already exists when
        // initView runs.
        mWebView.setWebChromeClient(mWebChromeClient)
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        crossDomain()
        // The FLAG_DEBUGGABLE bit of the app's flags decides this, so remote debugging is on only
        // for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        arguments?.let { bundle ->
            val type = bundle.getString("type", "url")
            if ("url" == type) {
                val url = bundle.getString("url", "#")
                // The check is a case-sensitive suffix test on the URL string. "a/notes.txt" goes
                // through previewFileViewModel; "a/notes.TXT" takes the header path below.
                if (url.endsWith(".txt")) {
                    previewFileViewModel.getFileString(url).observe(viewLifecycleOwner) {
                        // The fetched text is loaded as text/html with no base URL, so any markup
                        // in it is rendered and relative links have nothing to resolve against.
                        mWebView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
                    }
                } else {
                    mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
                    // The first toolbar menu item is shown only when the "openBrowser" argument is
                    // true.
                    getOpenBrowserMenu()?.isVisible = bundle.getBoolean("openBrowser", false)
                    // The observer is attached before queryHeader so the headers it publishes are
                    // not missed. Every later value of headerLiveData loads the URL again with
                    // those headers.
                    webviewViewModel.headerLiveData.observe(viewLifecycleOwner) { header ->
                        mWebView.loadUrl(url, header)
                    }
                    webviewViewModel.queryHeader()
                }
            } else if ("html" == type) {
                // The markup comes from the binder's largeContent call rather than from the bundle
                // itself.
                bundle.getBinder("binder")?.let { binder ->
                    val unEncodedHtml = (binder as IRemoteCaller).largeContent()
                    // The markup is Base64-encoded and loaded with the "base64" encoding, so
                    // characters such as # or % in it are not taken as URL syntax.
                    val encode = Base64.encodeToString(unEncodedHtml?.toByteArray(), Base64.NO_PADDING)
                    mWebView.loadData(encode, "text/html", "base64")
                }
            }
        }
        // A missing "key_is_normal" argument, or missing arguments, means false.
        isNormal = arguments?.getBoolean("key_is_normal", false) ?: false
        if (isNormal) {
            // The toolbar back arrow walks the web history first and finishes the activity only
            // when there is none left.
            binding.toolbar.setNavigationOnClickListener {
                if (mWebView.canGoBack()) {
                    mWebView.goBack()
                } else {
                    activity?.finish()
                }
            }
            binding.closeBt.setOnClickListener {
                activity?.finish()
            }
            binding.toolbar.setOnMenuItemClickListener { it: MenuItem ->
                val url = arguments?.getString("url")
                val originalUrl = arguments?.getString("original_url")
                if (!originalUrl.isNullOrEmpty()) {
                    // The observer is attached before downloadFile starts, so the finished path
                    // reaches startFileActivity.
                    previewFileViewModel.downloadFileLiveData.observe(viewLifecycleOwner) { filePath ->
                        OpenFileByWPSUtil.startFileActivity(requireContext(), filePath.path)
                    }
                    previewFileViewModel.downloadFile(requireContext(), originalUrl, "")
                } else {
                    if (url != null && File(url).exists()) {
                        OpenFileByWPSUtil.startFileActivity(requireContext(), url)
                    } else if (url != null) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        startActivity(Intent.createChooser(intent, "请选择浏览器"))
                    } else {
                        requireActivity().showToast("请稍后...")
                    }
                }
                true
            }
            binding.toolbar.visibility = View.VISIBLE
        } else {
            binding.toolbar.visibility = View.GONE
        }
        // Each override calls super first so the bridge client's own handling still runs.
        mWebView.webViewClient = object : NGBridgeWebViewClient(mWebView) {
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                NGLog.debug(TAG, "errorCode=$errorCode, description=$description")
            }
            override fun onPageFinished(p0: WebView?, url: String?) {
                super.onPageFinished(p0, url)
                NGLog.debug(TAG, "onPageFinished url=$url")
                // Any finished page turns on back interception; checkBlank can turn it off again.
                isInterceptPressBack = true
                // Timing example: a start at 1000 ms and a finish at 7200 ms gives 6200 ms, which
                // is over 5000 and goes to aliyunLog with the user agent. A finish URL with no
                // start entry, such as after a redirect, is not timed.
                jsTimeMap[url ?: ""]?.run {
                    val duration = System.currentTimeMillis() - this
                    NGLog.debug(TAG, "url = $url 加载耗时:${duration} ms")
                    if (duration > 5000) {
                        aliyunLog.info(TAG, "url=$url time=$duration uerAgent=${mWebView.settings.userAgentString}")
                    }
                }
                // Called on every finish, but checkBlank creates and starts a detector only the
                // first time.
                checkBlank()
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                NGLog.debug(TAG, "onPageStarted url=$p1")
                jsTimeMap.put(p1 ?: "", System.currentTimeMillis())
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url
                val address = url?.toString() ?: ""
                if (address.startsWith("yy://") || address.startsWith("file") || address.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                if (address.startsWith("tel")) {
                    // The dial intent opens the dialer with the number filled in; it does not
                    // place the call.
                    val intentTel = Intent(Intent.ACTION_DIAL, url)
                    startActivity(intentTel)
                    return true
                }
                // Any other scheme, for example "mailto:a@b", is handed to another app. A failure
                // such as no app handling the scheme is caught and shown as a toast.
                try {
                    url?.run {
                        openUrl(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(requireActivity(), "打开app失败", Toast.LENGTH_SHORT).show()
                }
                // Returning true means the web view itself never navigates to these schemes.
                return true
            }

            // Returning true reports the lost renderer as handled, so the host process is not
            // ended with it; the view is not recreated here.
            override fun onRenderProcessGone(
                p0: WebView?,
                p1: WebViewClient.RenderProcessGoneDetail?
            ) = true
        }
        // Once openDevice reports true, each scan result is pushed to the page through its
        // "scanResult" handler; a false or null value installs no callback.
        scanner.openDevice().observe(viewLifecycleOwner){
            if (it==true) scanner.instanceCallback = { result ->
                mWebView.callHandler("scanResult", result.toString()) {}
            }
        }
    }

    /**
     * Returns the first toolbar menu item, or null when the menu is empty.
     */
    private fun getOpenBrowserMenu(): MenuItem? =
        binding.toolbar.menu.run { if (size() > 0) getItem(0) else null }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the target in its own task. startActivity throws if no app
     * handles the URI, which the caller catches.
     */
    private fun openUrl(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * The view is destroyed first and then detached from contentLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
        binding.contentLayout.removeView(mWebView)
    }

    /**
     * js跨域
     */
    private fun crossDomain() {
        // setAllowUniversalAccessFromFileURLs is looked up by reflection at runtime. Only the four
        // listed exception types are caught; any other exception thrown here propagates out of
        // initView.
        try {
            mWebView.settings.setAllowFileAccessFromFileURLs(true)
            mWebView.settings.javaClass.getMethod(
                "setAllowUniversalAccessFromFileURLs",
                java.lang.Boolean.TYPE
            ).invoke(mWebView.settings, true)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * These handlers are available as soon as initView runs, ahead of the idle-time group.
     */
    private fun registerMainPlugins() {
        mWebView.registerHandler("getUserInfo") { data, function ->
            Log.e(TAG, "getUserInfo")
            // A new GetUserInfoPlugin is built for every call and replaces the previous one in the
            // field.
            getUserInfoPlugin = GetUserInfoPlugin(data, requireActivity(), function)
            getUserInfoPlugin?.getUserInfo()
        }
        mWebView.registerHandler("getSettingInfo") { data, function->
            Log.e(TAG, "getSettingInfo")
            // The lazy plugins used here are resolved by Koin on their first call, with the
            // activity at that moment.
            settingPlugin.process(data, function)
        }
        mWebView.registerHandler("putUserInfo") { data, function->
            Log.e(TAG, "putUserInfo")
            putUserInfoPlugin.process(data, function)
        }
        mWebView.registerHandler("logout") { data, function->
            Log.e(TAG, logoutJsPlugin.pluginName)
            logoutJsPlugin.process(data, function)
        }
        mWebView.registerHandler("routeToModule") { data, function->
            Log.e(TAG, "routeToModule")
            // process must have set url, isOpenNewPage and isNormal on the plugin before it
            // returns, because they are read right after.
            routeToModulePlugin.process(data, function)
            NGLog.debug("WebviewFragment", "routeToModule url=${routeToModulePlugin.url}")
            // Empty url: nothing happens. Otherwise, with isOpenNewPage, navigate inside
            // X5WebViewActivity or start a new one; without it, reload this view. Example:
            // isOpenNewPage true inside X5WebViewActivity navigates to webviewFragment with "url"
            // and "key_is_normal" in the bundle.
            if (routeToModulePlugin.url.isNotEmpty()) {
                if (routeToModulePlugin.isOpenNewPage) {
                    val bundle = Bundle().apply {
                        putString("url", routeToModulePlugin.url)
                        putBoolean("key_is_normal", routeToModulePlugin.isNormal)
                    }
                    if (requireActivity() is X5WebViewActivity) {
                        requireActivity().findNavController(R.id.fragment_container).navigate(R.id.webviewFragment, bundle)
                    } else {
                        val intent = Intent(context, X5WebViewActivity::class.java)
                        intent.putExtras(bundle)
                        context?.startActivity(intent)
                    }
                } else {
                    mWebView.loadUrl(routeToModulePlugin.url)
                }
            }
        }
    }

    /**
     * Starts blank-screen detection with a 15 000 ms value passed to the detector. When the
     * detector reports white, the URL is logged and back interception is switched off, so back
     * presses use native navigation.
     */
    fun checkBlank() {
        // The `.also` binds only to the new detector. When `detector` is already set, the elvis
        // returns it and nothing is created, stored or started.
        detector ?: WebViewWhiteScreenDetector(mWebView, 15 * 1000L) {
            NGLog.debug(TAG, "isWhiteScreen=$it")
            if (it) {
                // Falls back to the "url" argument when the view has no current URL.
                aliyunLog.info(TAG, "blank url=${mWebView.url ?: arguments?.getString("url")}")
                isInterceptPressBack = false
            }
        }.also {
            detector = it
            it.startDetect()
        }
    }

    /**
     * Runs once, from the idle handler set up in initView.
     */
    private fun registerPlugins() {
        mWebView.registerHandler("takePhoto", ::takePhotoHandler)
        mWebView.registerHandler("openAlbum", ::openAlbumHandler)
        mWebView.registerHandler("closeWindow", ::closeWindowHandler)
        //扫描二维码
        mWebView.registerHandler("qrcodeScan", ::scanQRcodeHandler)
        //录制视频
        mWebView.registerHandler("takeVideo") { data, function->
            Log.e(TAG, "takeVideo")
            takeVideoPlugin.process(data, function)
        }
        //播放视频
        mWebView.registerHandler("playVideo") { data, function->
            Log.e(TAG, "playVideo")
            playVideoPlugin.process(data, function)
        }
        //拍照
        mWebView.registerHandler("takePhotos") { data, function->
            Log.e(TAG, "takePhotos")
            ngCameraPlugin.process(data, function)
        }
        //获取当前位置
        mWebView.registerHandler("getCurrentLocation") { data, function->
            Log.e(TAG, "getCurrentLocation")
            locationProviderPlugin.process(data, function)
        }
        mWebView.registerHandler("hikVisionPreview") { data, function->
            Log.e(TAG, hikCameraPreviewJsPlugin.pluginName)
            hikCameraPreviewJsPlugin.process(data, function)
        }
        mWebView.registerHandler("showBase64Image", ::showBase64Image)
        mWebView.registerHandler("multiplePictures") { data, function ->
            Log.e(TAG, multiplePicturesJsPlugin.pluginName)
            multiplePicturesJsPlugin.process(data, function)
        }
        mWebView.registerHandler("saveBase64Image") { data, function ->
            Log.e(TAG, saveBase64ImagePlugin.pluginName)
            saveBase64ImagePlugin.process(data, function)
        }
        mWebView.registerHandler("encodeQRCode") { data, function->
            Log.e(TAG, "encodeQRCode")
            encodeQRCodePlugin.process(data, function)
        }
        mWebView.registerHandler("ringUp") { data, function->
            Log.e(TAG, "ringUp")
            // A plugin object is built per call, kept in its field, and its intent is started; the
            // `!!` reads the value that was just assigned.
            ringUpPlugin = RingUpPlugin(data, requireActivity(), function)
            startActivity(ringUpPlugin!!.getIntent())
        }
        mWebView.registerHandler("sendSMS") { data, function->
            //发短信
            Log.e(TAG, "sendSMS")
            sendSMSPlugin = SendSMSPlugin(data, requireActivity(), function)
            startActivity(sendSMSPlugin!!.getIntent())
        }
        mWebView.registerHandler("upload") { data, function->
            //上传
            Log.e(TAG, "upload data=$data")
            uploadFilePlugin = UploadFilePlugin(data, requireActivity(), function)
            uploadFilePlugin?.uploadFile()
        }
        mWebView.registerHandler("openFile") { data, function->
            //打开文件
            Log.e(TAG, "openFile")
            openFilePlugin.process(data, function)
        }
        //角标
        mWebView.registerHandler("updateBadger") { data, function->
            Log.e(TAG, "updateBadger")
            updateBadgerPlugin.process(data, function)
        }
        //移动端预览
        mWebView.registerHandler("showImage") { data, function->
            Log.e(TAG, "showImage")
            showImagePlugin.process(data, function)
        }
        //手机文件系统
        mWebView.registerHandler("openFileSystem") { data, function->
            Log.e(TAG, "openFileSystem")
            // The file picker is launched only when the host is an X5WebViewActivity. Its result
            // comes back through openFileSystem(), which uses this plugin.
            openFileSystemPlugin = OpenFileSystemPlugin(data, requireActivity(), function)
            (requireActivity() as? X5WebViewActivity)?.registerFileSystem?.launch("*/*")
        }
        //商旅发票录入接口
        mWebView.registerHandler("invoiceInput") { data, function ->
            Log.e(TAG, "invoiceInput")
            invoicePlugin = InvoicePlugin(data, requireActivity(), function)
            // Uses request code 3 from the companion object, via the fragment's
            // startActivityForResult.
            startActivityForResult(invoicePlugin!!.getIntent(), INVOICE_REQUEST_CODE)
        }
        //复制粘贴板接口
        mWebView.registerHandler("clipboardCopy") { data, function ->
            Log.e(TAG, "clipboardCopy")
            clipboardPlugin = ClipboardPlugin(data, requireActivity(), function)
            clipboardPlugin?.copy()
        }
        //通讯录接口
        mWebView.registerHandler("showContactCard") { data, function ->
            Log.e(TAG, "showContactCard")
            contactPlugin = ContactPlugin(data, requireActivity(), function)
            //跳转系统页面
            startActivity(contactPlugin!!.getIntent())
        }
        //打开H5
        mWebView.registerHandler("openWebBrowser") { data, function ->
            Log.e(TAG, "openWebBrowser")
            browserPlugin = BrowserPlugin(data, requireActivity(), function)
            //跳转系统页面
            startActivity(browserPlugin!!.getIntent())
        }
        //ocr识别
        mWebView.registerHandler("scanIDCard") {data, function ->
            Log.e(TAG, "scanIDCard")
            idcardOcrJsPlugin.process(data, function)
        }
        //人脸比对
        mWebView.registerHandler("checkFace") {data, function ->
            Log.e(TAG, "checkFace")
            checkFaceJsPlugin.process(data, function)
        }

        //人脸签到
        mWebView.registerHandler("faceCheckin") {data, function ->
            Log.e(TAG, "faceCheckin")
            faceCheckinJsPlugin.process(data, function)
        }

        //复制文本
        mWebView.registerHandler("copyText") { data, function ->
            Log.e(TAG, "${copyTextJsPlugin.pluginName} data=$data")
            copyTextJsPlugin.process(data, function)
        }
        //读卡
        mWebView.registerHandler(idCardReaderJsPlugin.pluginName) { data, function ->
            Log.e(TAG, idCardReaderJsPlugin.pluginName)
            idCardReaderJsPlugin.process(data, function)
        }
        mWebView.registerHandler("h5_database") { data, function ->
            Log.e(TAG, h5DBPJsPlugin.pluginName)
            h5DBPJsPlugin.process(data, function)
        }
        // The data is decoded into a ModuleEntity and the module is entered. Any exception from
        // decoding or from enterModel makes the reply "false" instead of "true".
        mWebView.registerHandler("navigator") { data, function ->
            try {
                val entity = defaultJson.decodeFromString<ModuleEntity>(data)
                ModelCardUtils.enterModel(requireContext(), requireActivity(), entity)
                function.onCallBack("true")
            }catch (e:Exception){
                function.onCallBack("false")
            }
        }
        //wifi info
        mWebView.registerHandler("wifiInfo") { data, function ->
            Log.e(TAG, wifiInfoJsPlugin.pluginName)
            wifiInfoJsPlugin.process(data, function)
        }
        mWebView.registerHandler("noticeSetting") { data, function ->
            Log.e(TAG, noticeSettingPlugin.pluginName)
            noticeSettingPlugin.process(data, function)
        }
        mWebView.registerHandler("imageScanner") { data, function ->
            Log.e(TAG, imageScannerJsPlugin.pluginName)
            imageScannerJsPlugin.process(data, function)
        }
        //启动地图
        mWebView.registerHandler("startMap") { data, function ->
            Log.e(TAG, imageScannerJsPlugin.pluginName)
            startMapPlugin.process(data, function)
        }
        // 选择文件
        mWebView.registerHandler("selectFavFile") { data, function ->
            Log.e(TAG, "${forwardPlugin.pluginName}:$data")
            forwardPlugin.process(data, function)
        }
        // 目标源是否支持用定制版scandit扫描
        mWebView.registerHandler("isSupportImageScanner") { data, function ->
            Log.e(TAG, "${supportImageScannerJsPlugin.pluginName}:$data")
            supportImageScannerJsPlugin.process(data, function)
        }
        //录音
        mWebView.registerHandler("recording") { data, function ->
            Log.e(TAG, "${recordingJsPlugin.pluginName}:$data")
            recordingJsPlugin.process(data, function)
        }
        // Empty data is ignored, and no reply is sent in either case. A JSON object without the
        // key hides the item, because the default is false; malformed JSON throws JSONException
        // out of the handler.
        mWebView.registerHandler("showOpenBrowser") { data, _ ->
            if (data.isNotEmpty()) {
                val jsonObject = JSONObject(data)
                getOpenBrowserMenu()?.isVisible = jsonObject.optBoolean("showOpenBrowser", false)
            }
        }
        mWebView.registerHandler("fullScreenPlugin") { data, function ->
            fullScreenJsPlugin.process(data, function)
        }
    }

    //展示照片
    private fun showBase64Image(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "showBase64Image")
        showBase64ImagePlugin.process(data, callBackFunction)
    }

    /**
     * Reports app foreground and background changes to the page through the
     * "onViewSwitchToForeground" and "onViewSwitchToBackground" handlers.
     */
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            // Starts at 1, counting one started activity when registered. Example: a stop takes 1
            // to 0 and sends the background event; the next start takes 0 to 1 and sends the
            // foreground event. Other transitions send nothing.
            var activityStartCount = 1

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                NGLog.debug(getTAG(this), "onActivityCreated")
            }

            override fun onActivityStarted(activity: Activity) {
                if (++activityStartCount == 1) {
                    mWebView.callHandler("onViewSwitchToForeground", "{}") {
                        NGLog.debug(getTAG(this), "onActivityStopped --- APP切换到前台")
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                NGLog.debug(getTAG(this), "onActivityResumed")
            }

            override fun onActivityPaused(activity: Activity) {
                NGLog.debug(getTAG(this), "onActivityPaused")
            }

            override fun onActivityStopped(activity: Activity) {
                if (--activityStartCount == 0) {
                    mWebView.callHandler("onViewSwitchToBackground", "{}") {
                        NGLog.debug(getTAG(this), "onActivityStopped --- APP切换到后台")
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                NGLog.debug(getTAG(this), "onActivitySaveInstanceState")
            }

            override fun onActivityDestroyed(activity: Activity) {
                NGLog.debug(getTAG(this), "onActivityDestroyed")
            }
        }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Used as function references in registerPlugins, so the signature must stay (String,
     * CallBackFunction).
     */
    private fun takePhotoHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "takePhotoHandler")
        takePhotoPlugin.process(data, callBackFunction)
    }

    private fun scanQRcodeHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "scanQRcodeHandler")
        scanQRCodePlugin.process(data, callBackFunction)
    }

    private fun openAlbumHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "openAlbumHandler")
        openAlbumPlugin.process(data, callBackFunction)
    }

    /**
     * Replies success before leaving. It pops this fragment from navigation if possible and
     * otherwise finishes the activity.
     */
    private fun closeWindowHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "closeWindowHandler = $data")
        callBackFunction.onCallBack("{\"isSuccess\":true}")
        if (!NavigationUtils.popBackStack(this)) activity?.finish()
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * The page permission request waiting for the runtime permission result; launcher grants its
     * resources when every requested permission is granted.
     */
    private var permissionReq: PermissionRequest? = null
    /**
     * Any denied entry in the result map shows a toast; permissionReq is then neither granted nor
     * denied here.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (!map.values.contains(false)) {
                permissionReq?.run {
                    grant(resources)
                }
            } else {
                Toast.makeText(requireActivity(), "权限不足", Toast.LENGTH_LONG).show()
            }
        }
    /**
     * Completes the pending file chooser callback. It returns at once when no callback is pending,
     * and it clears the callback after every delivery.
     */
    internal val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            mUploadMessageForX5 ?: return@registerForActivityResult
            val intent = it.data
            val results = if (it.resultCode == Activity.RESULT_OK) {
                var clipData: ClipData? = null
                if (intent != null) {
                    clipData = intent.clipData
                }
                // A successful result is read in this order: the single data URI; otherwise every
                // clip-data item, for example two picked files giving two URIs; otherwise the
                // camera output uri, if any.
                if (intent?.dataString != null) arrayOf(Uri.parse(intent.dataString)) else if (clipData != null && clipData.itemCount > 0) {
                    val uris: MutableList<Uri> = ArrayList()
                    for (i in 0 until clipData.itemCount) uris.add(clipData.getItemAt(i).uri)
                    uris.toTypedArray()
                } else uri?.run { arrayOf(this) }
            } else {
                null
            }
            NGLog.debug(TAG, "receiveValue=$results")
            // A cancelled result, or no URIs at all, is delivered as an empty array rather than
            // null.
            mUploadMessageForX5?.onReceiveValue(results ?: arrayOf<Uri>())
            mUploadMessageForX5 = null
        }

    /**
     * With interception on and isNormal false, the page gets "backEvent" and decides what to do.
     * Otherwise the press walks the web history or finishes the activity.
     */
    override fun onBackPressed() {
        if (!isNormal && isInterceptPressBack) {
            mWebView.callHandler("backEvent", "{}") {
                NGLog.debug(TAG, "result=$it")
            }
        } else {
            if (mWebView.canGoBack()) mWebView.goBack() else requireActivity().finish()
        }
    }

    /**
     * Forwards the picker result to the plugin created by the last openFileSystem handler call.
     */
    override fun openFileSystem(uri: Uri?) {
        openFileSystemPlugin.openFileSystem(uri)
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissionsCallback,
        ) {
            // Every origin is allowed geolocation, and the third argument asks for the decision to
            // be retained.
            callback.invoke(origin, true, true)
        }

        override fun onReceivedTitle(webView: WebView?, s: String?) {
            super.onReceivedTitle(webView, s)
            // The page title goes to the toolbar even while the toolbar is hidden; a null title
            // becomes "".
            binding.toolbar.title = s ?: ""
        }

        // The fullscreen view and its callback while custom-view mode is active; null otherwise.
        private var mCustomView: View? = null
        private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
        override fun onProgressChanged(webView: WebView?, i: Int) {
            super.onProgressChanged(webView, i)
            NGLog.debug(TAG, "progress=$i")
            // The bar hides only above 90. Progress 91 hides it, and progress 90 shows it.
            if (i > 90) {
                binding.webviewProgressBar.visibility = View.GONE
            } else {
                binding.webviewProgressBar.visibility = View.VISIBLE
            }
        }

        // WebKit audio-capture and video-capture resources map to RECORD_AUDIO and CAMERA.
        // Already-held permissions grant the request at once; otherwise the permissions are
        // requested and the request is kept in permissionReq for launcher to grant.
        override fun onPermissionRequest(request: PermissionRequest?) {
            request?.run {
                val permissionList = mutableListOf<String>()
                if (resources.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                    permissionList.add(Manifest.permission.RECORD_AUDIO)
                }
                if (resources.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                    permissionList.add(Manifest.permission.CAMERA)
                }
                if (PermissionUtil.checkPermissions(requireContext(), permissionList)) {
                    grant(resources)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "请先赋予权限",
                        Toast.LENGTH_LONG
                    ).show()
                    launcher.launch(permissionList.toTypedArray())
                    // Stored after launch; the result callback runs later on the main thread, so
                    // the field is set by then.
                    permissionReq = this
                }
            }
        }


        override fun onShowFileChooser(
            p0: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {

            // An earlier chooser callback still waiting is cancelled with null, so each callback
            // is answered at most once.
            mUploadMessageForX5?.onReceiveValue(null)
            mUploadMessageForX5 = filePathCallback
            val intent: Intent? = fileChooserParams?.createIntent()
            try {
                // For capture, a new MediaStore image row becomes uri and the camera writes into
                // it. fileChooserLauncher then returns that uri when the result has no data of its
                // own.
                if (fileChooserParams?.isCaptureEnabled == true) {
                    // 拍照结果写入 uri，由 fileChooserLauncher 回传给页面
                    val permissionCallback: () -> Unit = {
                        uri = requireContext().contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ContentValues()
                        )
                        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        fileChooserLauncher.launch(captureIntent)
                    }
                    val permissions = listOf<String>(Manifest.permission.CAMERA)
                    if (!PermissionUtil.checkPermissions(requireContext(), permissions)) {
                        Toast.makeText(
                            requireContext(),
                            "请先赋予拍照权限",
                            Toast.LENGTH_LONG
                        ).show()
                        launcher.launch(permissions.toTypedArray())
                        // Without the camera permission, the function returns false after
                        // requesting it, leaving filePathCallback stored; the next
                        // onShowFileChooser cancels it.
                        return false
                    }
                    permissionCallback.invoke()
                    return true
                } else {
                    // With no chooser intent, the callback is answered with null and cleared
                    // before returning false.
                    if (intent == null) {
                        mUploadMessageForX5?.onReceiveValue(null)
                        mUploadMessageForX5 = null
                        return false
                    }
                    fileChooserLauncher.launch(intent)
                    return true
                }
            } catch (e: Exception) {
                // On any exception the stored callback is dropped without being answered.
                mUploadMessageForX5 = null
                Toast.makeText(
                    requireContext(),
                    "打开文件选择器失败",
                    Toast.LENGTH_LONG
                ).show()
                return false
            }
        }

        // While a custom view is already shown, a new one is refused by calling its hidden
        // callback. Otherwise the view goes into mFrameLayout, the web view and the toolbar (in
        // isNormal mode) are hidden, and the activity is forced to landscape.
        override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            mCustomView = view
            mFrameLayout?.addView(mCustomView)
            mCustomViewCallback = callback
            mWebView.visibility = View.GONE
            if (isNormal) binding.toolbar.visibility = View.GONE
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // The web view and toolbar are made visible before the null check, so they are restored
        // even when no custom view was recorded. The full teardown, including the switch back to
        // portrait, runs only when a custom view exists.
        override fun onHideCustomView() {
            super.onHideCustomView()
            mWebView.visibility = View.VISIBLE
            if (isNormal) binding.toolbar.visibility = View.VISIBLE
            if (mCustomView == null) {
                return
            }
            mCustomView!!.visibility = View.GONE
            mFrameLayout?.removeView(mCustomView)
            mCustomViewCallback?.onCustomViewHidden()
            mCustomView = null
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The pending file chooser callback: set in onShowFileChooser and answered and cleared by
     * fileChooserLauncher, by the next chooser call, or by the failure paths.
     */
    private var mUploadMessageForX5: ValueCallback<Array<Uri>>? = null

    // 按键事件交给扫码设备处理
    override fun dispatchKeyEvent(event: KeyEvent) {
        // Every key event is passed to the scanner, whatever the page is doing.
        scanner.dispatchEvent(event)
    }

    /**
     * Each plugin is resolved lazily on first access, with the activity at that moment (null if
     * detached) and this fragment's lifecycle as parameters.
     */
    private val takePhotoPlugin: TakePhotoPlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val openAlbumPlugin: OpenAlbumPlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val scanQRCodePlugin: ScanQRCodePlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val showImagePlugin : ShowImagePlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val showBase64ImagePlugin : ShowBase64ImagePlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val routeToModulePlugin : RouteToModulePlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val ngCameraPlugin : NGCameraPlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val encodeQRCodePlugin : EncodeQRCodePlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val takeVideoPlugin : TakeVideoPlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val playVideoPlugin : PlayVideoPlugin by inject {
        parametersOf(activity, lifecycle)
    }
    private val locationProviderPlugin : LocationProviderPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val openFilePlugin : OpenFilePlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val updateBadgerPlugin : UpdateBadgerPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val hikCameraPreviewJsPlugin : HikCameraPreviewJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }


    private val idcardOcrJsPlugin : IdcardOcrJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val checkFaceJsPlugin: FaceDetectionJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val faceCheckinJsPlugin: FaceCheckinJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val saveBase64ImagePlugin: SaveBase64ImagePlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val multiplePicturesJsPlugin: MultiplePicturesJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val settingPlugin: GetSettingJSPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val copyTextJsPlugin: CopyTextJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val logoutJsPlugin: LogoutJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val idCardReaderJsPlugin: IdCardReaderJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val wifiInfoJsPlugin: WIFIInfoJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val noticeSettingPlugin: NoticeSettingPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val imageScannerJsPlugin: ImageScannerJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val h5DBPJsPlugin: H5DBPJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val startMapPlugin: StartMapPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val forwardPlugin: FavForwardPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val supportImageScannerJsPlugin: SupportImageScannerJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val putUserInfoPlugin: PutUserInfoPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val recordingJsPlugin: RecordingJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    private val fullScreenJsPlugin: FullScreenJsPlugin by inject {
        parametersOf(activity, lifecycle)
    }

    /**
     * Touching idCardReaderJsPlugin here resolves it if no handler has used it yet.
     */
    override fun onNewIntent(intent: Intent?) {
        idCardReaderJsPlugin.newIntent(intent)
    }

    /**
     * Unregisters with the same SDK branch as initWebView, so the callbacks stop calling mWebView
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= 29) {
            requireActivity().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            requireActivity().application.unregisterActivityLifecycleCallbacks(
                activityLifecycleCallbacks
            )
        }
    }

    companion object {
        /**
         * Request code used by the invoiceInput handler's startActivityForResult.
         */
        private const val INVOICE_REQUEST_CODE = 3

    }
}
