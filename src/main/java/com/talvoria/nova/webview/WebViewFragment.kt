/*
 * Hosts a JsBridge-backed WebView inside a fragment and exposes native features to page JavaScript
 * through named bridge handlers. onCreateView calls initWebView and initView, which apply WebView
 * settings and register a few core handlers right away and the rest when the main looper next goes
 * idle. initView then loads content chosen by the fragment arguments: a .txt file's text, a URL
 * with server-supplied headers, or HTML passed through a binder. The WebViewClient times page
 * loads in jsTimeMap and starts a white-screen detector, and together with isNormal this decides
 * whether a back press goes to the page as "backEvent" or to native history. The chrome client
 * handles fullscreen video, page permission requests through launcher and permissionReq, and file
 * choosing through mUploadMessage and fileChooserLauncher.
 */
package com.talvoria.nova.webview

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.app.shared.webview.NGWebview
import com.talvoria.nova.IRemoteCaller
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.base.showToast
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.FragmentWebviewBinding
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
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.utils.NavigationUtils
import com.talvoria.nova.utils.OpenFileByWPSUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getTextFontStyle
import com.talvoria.nova.webview.tools.WebViewWhiteScreenDetector
import com.talvoria.nova.webview.viewmodel.WebviewViewModel
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBarHeight
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.io.File
import java.lang.reflect.InvocationTargetException
import kotlin.math.roundToInt

/**
 * Argument key whose boolean value initView reads, through the matching literal "openBrowser", to
 * show or hide the toolbar's first menu item; false when absent.
 */
const val KEY_OPEN_BROWSER = "openBrowser" //是否使用浏览器打开链接
/**
 * Matches the literal read into isNormal in initView and written by the routeToModule handler when
 * it opens a new page.
 */
const val KEY_IS_NORMAL = "key_is_normal"
/**
 * Matches the literal read by the toolbar menu handler; a non-empty value there makes the file be
 * downloaded and opened instead of handling "url".
 */
const val KEY_ORIGINAL_URL = "original_url"
/**
 * Matches the literal "url" read in initView, in the toolbar menu handler and in checkBlank, and
 * put into the bundle by the routeToModule handler.
 */
const val KEY_LOAD_URL = "url" //传递要加载的url

/**
 * The overrides dispatchKeyEvent, onNewIntent, onBackPressed and openFileSystem are not Fragment
 * methods, so they come from WebviewInterface, through which the host activity forwards key
 * events, new intents, back presses and file-system picks.
 */
open class WebViewFragment : Fragment(), WebviewInterface{

    /**
     * Used by most logging here; a few handlers log under their plugin's pluginName or a literal
     * instead.
     */
    private val TAG: String = "WebViewFragment"

    /**
     * Resolved lazily through Koin; initView only uses it for the user-agent string.
     */
    private val ngWebview: NGWebview by KoinJavaComponent.inject(NGWebview::class.java)
    /**
     * Assigned only inside the "openFileSystem" bridge handler, so openFileSystem(uri) before that
     * handler has run throws UninitializedPropertyAccessException.
     */
    private lateinit var openFileSystemPlugin: OpenFileSystemPlugin
    /**
     * Set in onCreateView before initWebView runs; every view access in this class, the chrome
     * client included, goes through it.
     */
    private lateinit var binding: FragmentWebviewBinding
    /**
     * The same lazily resolved instance is opened in initView, receives key events in
     * dispatchKeyEvent and is released in onDestroy.
     */
    private val scanner: QrCodeScannerController by KoinJavaComponent.inject(QrCodeScannerController::class.java)

    /**
     * Supplies the text of .txt URLs and downloads the file named by "original_url" for the
     * toolbar menu.
     */
    private val previewFileViewModel: PreviewFileViewModel by viewModels()

    /**
     * Receives remote info reports for page loads slower than 5000 ms and for white screens found
     * by the detector.
     */
    private val aliyunLog: AliyunLog by KoinJavaComponent.inject(AliyunLog::class.java)

    /**
     * Maps a URL to the System.currentTimeMillis() value from its onPageStarted; a null URL is
     * stored under "". Entries are never removed, and a restart of the same URL overwrites its
     * start time. Example: start at 1000 and finish at 7200 gives 6200 ms, which is above 5000, so
     * it is also reported remotely.
     */
    private val jsTimeMap = LinkedHashMap<String, Long>()

    /**
     * Provides the request-header map through headerLiveData after queryHeader is called; each
     * emission makes initView load the URL again.
     */
    private val webviewViewModel: WebviewViewModel by viewModels()
    /**
     * Consulted in onResume to decide whether the status bar fits the window in the non-normal
     * layout.
     */
    private val versionAdapterFactoryService: VersionAdapterFactoryService by KoinJavaComponent.inject(VersionAdapterFactoryService::class.java)

    // 表示是否是正规的界面，有正规的工具栏
    private var isNormal:Boolean = false

    /**
     * Assigned from the binding in initView; every handler, callback and override below needs
     * initView to have run first.
     */
    lateinit var mWebView: BridgeWebView
    /**
     * Parent that receives the fullscreen video view in onShowCustomView and loses it in
     * onHideCustomView.
     */
    private var mFrameLayout: FrameLayout? = null
    /**
     * The one pending file-chooser callback from the page. onShowFileChooser replaces it, and
     * fileChooserLauncher or an error path clears it after answering.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Koin's inject is lazy, so each of these plugins is created on first access, with the
     * activity and lifecycle read at that moment; for most of them that first access is inside
     * their bridge handler.
     */
    private val takePhotoPlugin : TakePhotoPlugin by inject { parametersOf(activity, lifecycle) }
    private val openAlbumPlugin: OpenAlbumPlugin by inject { parametersOf(activity, lifecycle) }
    private val scanQRCodePlugin: ScanQRCodePlugin by inject { parametersOf(activity, lifecycle) }
    private val showImagePlugin: ShowImagePlugin by inject { parametersOf(activity, lifecycle) }
    private val showBase64ImagePlugin: ShowBase64ImagePlugin by inject { parametersOf(activity, lifecycle) }
    private val routeToModulePlugin: RouteToModulePlugin by inject { parametersOf(activity, lifecycle) }
    private val ngCameraPlugin: NGCameraPlugin by inject { parametersOf(activity, lifecycle) }
    private val encodeQRCodePlugin : EncodeQRCodePlugin by inject { parametersOf(activity, lifecycle) }
    private val takeVideoPlugin : TakeVideoPlugin by inject { parametersOf(activity, lifecycle) }
    private val playVideoPlugin : PlayVideoPlugin by inject { parametersOf(activity, lifecycle) }
    private val locationProviderPlugin: LocationProviderPlugin by inject { parametersOf(activity, lifecycle) }
    private val openFilePlugin: OpenFilePlugin by inject { parametersOf(activity, lifecycle) }
    private val updateBadgerPlugin: UpdateBadgerPlugin by inject { parametersOf(activity, lifecycle) }
    private val hikCameraPreviewJsPlugin: HikCameraPreviewJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val idcardOcrJsPlugin: IdcardOcrJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val checkFaceJsPlugin: FaceDetectionJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val faceCheckinJsPlugin: FaceCheckinJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val saveBase64ImagePlugin: SaveBase64ImagePlugin by inject { parametersOf(activity, lifecycle) }
    private val multiplePicturesJsPlugin: MultiplePicturesJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val settingPlugin: GetSettingJSPlugin by inject { parametersOf(activity, lifecycle) }
    private val copyTextJsPlugin: CopyTextJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val logoutJsPlugin: LogoutJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val idCardReaderJsPlugin: IdCardReaderJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val wifiInfoJsPlugin: WIFIInfoJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val noticeSettingPlugin: NoticeSettingPlugin by inject { parametersOf(activity, lifecycle) }
    private val imageScannerJsPlugin: ImageScannerJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val h5DBPJsPlugin: H5DBPJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val startMapPlugin: StartMapPlugin by inject { parametersOf(activity, lifecycle) }
    private val forwardPlugin: FavForwardPlugin by inject { parametersOf(activity, lifecycle) }
    private val supportImageScannerJsPlugin:SupportImageScannerJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val putUserInfoPlugin : PutUserInfoPlugin by inject{ parametersOf(activity, lifecycle) }
    private val recordingJsPlugin: RecordingJsPlugin by inject { parametersOf(activity, lifecycle) }
    private val fullScreenJsPlugin: FullScreenJsPlugin by inject { parametersOf(activity, lifecycle) }

    /**
     * These plugins are built anew on every bridge call with that call's data, activity and
     * callback; the field only keeps the latest instance.
     */
    private var ringUpPlugin: RingUpPlugin? = null
    private var sendSMSPlugin: SendSMSPlugin? = null
    private var uploadFilePlugin : UploadFilePlugin? = null
    private var invoicePlugin: InvoicePlugin? = null
    private var clipboardPlugin: ClipboardPlugin? = null
    private var contactPlugin: ContactPlugin? = null
    private var browserPlugin: BrowserPlugin? = null
    private var getUserInfoPlugin: GetUserInfoPlugin? = null

    /**
     * Stays false until the first onPageFinished, and is set back to false when the detector
     * reports a white screen. onBackPressed only forwards back to the page while this is true and
     * isNormal is false.
     */
    private var isInterceptPressBack = false

    /**
     * Last-resort result for fileChooserLauncher when the returned intent has neither a data
     * string nor clip data; this class only reads it.
     */
    var uri: Uri? = null
    /**
     * Created at most once, by the first checkBlank call, so later page loads reuse the running
     * detector.
     */
    private var detector: WebViewWhiteScreenDetector? = null

    /**
     * WebView permission request kept while the system permission dialog is shown, so that
     * launcher can grant it afterwards.
     */
    private var permissionReq : PermissionRequest? = null

    /**
     * Shared by onPermissionRequest and the camera branch of onShowFileChooser. It grants the
     * stored request's resources only when every requested permission came back granted.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
        if (!map.values.contains(false)) {
            if (permissionReq != null) {
                permissionReq?.grant(permissionReq?.resources)
            }
        } else {
            Toast.makeText(requireActivity(), "权限不足", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns the activity result into a Uri array for mUploadMessage; a cancelled or failed pick
     * sends an empty array.
     */
    internal val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (mUploadMessage == null) return@registerForActivityResult

        var results: Array<Uri>? = null
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val clipData = data?.clipData

            // Checks in order: a single data string wins, then every clip-data item, then the uri
            // field. Example: picking three files with no data string gives clip data with
            // itemCount 3, so three Uris are returned.
            if (data?.dataString != null) {
                results = result.data?.dataString?.let { arrayOf(Uri.parse(it)) }
            } else if (clipData != null && clipData.itemCount > 0) {
                val uris = arrayListOf<Uri>()
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    uris.add(item.uri)
                }
                results = uris.toTypedArray()
            } else {
                results = uri?.let { arrayOf(it) }
            }
        }

        NGLog.debug(TAG, "receiveValue=${results}")
        // A null result becomes an empty array, so the page is always answered. The callback is
        // then cleared so that a later result cannot answer it a second time.
        mUploadMessage?.onReceiveValue(results ?: arrayOf())
        mUploadMessage = null
    }

    /**
     * Counts started minus stopped activities to tell the page when the app moves between
     * foreground and background. Its hooks other than started and stopped only log.
     */
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            // The counter starts at 1, not 0, and changes by one per start or stop event.
            var activityStartCount = 1

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                NGLog.debug(getTAG(this), "onActivityCreated")
            }

            override fun onActivityStarted(activity: Activity) {
                // The foreground call fires only when the count becomes exactly 1 after the
                // increment. Example: the count was 0 after a stop, the next start makes it 1, and
                // "onViewSwitchToForeground" is sent with "{}".
                activityStartCount++
                // 如果Activity数量为1，表示APP从后台切换到前台
                if (activityStartCount == 1) {
                    // APP从后台切换到前台
                    mWebView.callHandler("onViewSwitchToForeground", "{}") { result ->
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
                // Example: the count is 1 and an activity stops, so the count becomes 0 and
                // "onViewSwitchToBackground" is sent to the page with "{}".
                activityStartCount--
                // Activity数量为0，表示APP从前台切换到后台
                if (activityStartCount == 0) {
                    // APP从前台切换到后台
                    mWebView.callHandler("onViewSwitchToBackground", "{}") { result ->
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The binding and its lifecycle owner must be set before initWebView, because initView reads
     * binding views and attaches observers to viewLifecycleOwner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        initWebView()
        return binding.root
    }
    /**
     * Sets up the view and plugins, then hooks the lifecycle callbacks. onDestroyView unregisters
     * them the same way for each API level.
     */
    fun initWebView(){
        initView()
        // From API 29 the callbacks are scoped to the host activity. Below that they are
        // registered on the Application, so every activity's start and stop changes the counter.
        if (Build.VERSION.SDK_INT >= 29) {
            requireActivity().registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            requireActivity().application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }


    /**
     * Runs in this order: bind views, register handlers, apply settings and clients, choose what
     * to load from the arguments, set up the toolbar for the normal layout, install the
     * WebViewClient and open the scanner.
     */
    fun initView(){
        mWebView = binding.webviewContent
        mFrameLayout = binding.webviewParentLayout
        // 主要插件先注册，其余插件在主线程空闲时再注册
        registerMainPlugins()
        // Handler names from registerPlugins are not registered until this idle callback runs once
        // on the current looper.
        Looper.myLooper()?.queue?.addIdleHandler {
            registerPlugins()
             false // 返回true代表消息执行完成后不删除该IdleHanlder,如果下次还有空闲消息执行完后还会回调该IdleHanlder的queueIdle。false代表删除
        }

        // DOM storage and JavaScript must be on for the bridge pages; cookies, including
        // third-party cookies for this view, are accepted.
        mWebView.getSettings().setDomStorageEnabled(true)
        mWebView.getSettings().setJavaScriptEnabled(true)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        mWebView.getSettings().setGeolocationEnabled(true)
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        mWebView.getSettings().setDatabaseEnabled(true)
        // File access, wide viewport and zoom support are set together; loadWithOverviewMode
        // further down pairs with the wide viewport.
        mWebView.getSettings().setAllowFileAccess(true)
        //缩放,设置为true,出现底部有放大缩小的按钮
        mWebView.getSettings().setBuiltInZoomControls(true)
        mWebView.getSettings().setUseWideViewPort(true)
        mWebView.getSettings().setSupportZoom(true)
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        // Text zoom is a percentage from getTextFontStyle for this context, so the page font
        // follows the app's font-size setting.
        mWebView.getSettings().setTextZoom(getTextFontStyle(requireContext()))
        // 支持自动播放视频
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false)
        // Hardware layer rendering is on, and media may play without a user gesture.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mWebView.getSettings().setLoadWithOverviewMode(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The renderer keeps its important priority even when the view is not visible, because
            // the second argument is false (API 26+).
            mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
        }
        // A null context gives a null directory and so a null database path.
        val dir: File? = context?.getDir("database", Context.MODE_PRIVATE)
        //设置数据库路径
        mWebView.getSettings().setDatabasePath(dir?.path)
        // The custom user agent and the chrome client are set before any load, so the first
        // request already carries them.
        mWebView.getSettings().setUserAgentString(ngWebview.getUserAgent())
        mWebView.setWebChromeClient(mWebChromeClient)

        // Runs before content is loaded so that file pages start with the relaxed access settings.
        crossDomain()
        // WebView debugging is a process-wide switch; it turns on only when the app's
        // FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // A missing "type" means "url", and a missing "url" means "#". Any type other than "url"
        // or "html" loads nothing here.
        val arguments = arguments
        if (arguments != null) {
            val type = arguments.getString("type") ?: "url"
            if ("url" == type) {
                val url = arguments.getString("url") ?: "#"
                // A .txt URL is fetched through the view model, and its text is rendered as HTML
                // with a null base URL once the LiveData emits.
                if (url.endsWith(".txt")) {
                    val singleText = previewFileViewModel.getFileString(url)
                    singleText.observe(viewLifecycleOwner) { s ->
                        mWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null)
                    }
                } else {

                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
                    // The header request runs after the observer is attached, and each header
                    // emission reloads the page through loadUrl, which adds statusBarHeight.
                    getOpenBrowserMenu()?.isVisible = arguments.getBoolean("openBrowser", false)
                    webviewViewModel.headerLiveData.observe(viewLifecycleOwner) { params ->
                        loadUrl(url, params)
                        NGLog.debug(TAG, "loadUrl=${mWebView.url}")
                    }
                    webviewViewModel.queryHeader()
                }
            } else {
                // HTML too large for a Bundle comes through a binder. The cast throws
                // ClassCastException if the binder is not an IRemoteCaller. The content is sent as
                // base64 without padding.
                if ("html" == type) {
                    val binder = arguments.getBinder("binder")
                    if (binder != null) {
                        val content = (binder as IRemoteCaller).largeContent()
                        val base64Str = Base64.encodeToString(content?.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
                        mWebView.loadData(base64Str, "text/html", "base64")
                    }
                }
            }
        }
        NGLog.debug(TAG, "loadUrl=${mWebView.url}")

        // Read after the load starts, but before the toolbar and the WebViewClient are set up,
        // both of which depend on it.
        isNormal = getArguments()?.getBoolean("key_is_normal",false) ?: false
        if (isNormal) { // 正规界面
            // Toolbar navigation steps back in WebView history, or finishes the activity when
            // there is none.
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
            // The menu item opens the current document outside the WebView. A non-empty
            // "original_url" is downloaded and then opened; an existing local path in "url" is
            // opened directly; any other "url" goes to a browser chooser; with no "url" a wait
            // toast is shown.
            binding.toolbar.setOnMenuItemClickListener {
                val url = getArguments()?.getString("url")
                val originalFile = getArguments()?.getString("original_url")
                if (!originalFile.isNullOrEmpty()) {
                    previewFileViewModel.downloadFileLiveData.observe(viewLifecycleOwner) { file ->
                        if (file != null) {
                            OpenFileByWPSUtil.startFileActivity(requireContext(), file.path)
                        }
                    }
                    previewFileViewModel.downloadFile(requireContext(), originalFile, "")
                } else if (url != null && File(url).exists()) {
                    OpenFileByWPSUtil.startFileActivity(requireContext(), url)
                } else if (url != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val content_url = Uri.parse(url)
                    intent.data = content_url
                    startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    requireActivity().showToast("请稍后...")
                }
                // Returning true marks the menu click as handled.
                true
            }

            binding.toolbar.visibility = View.VISIBLE
        } else { //  非正规界面，还是用原界面来显示
            binding.toolbar.visibility = View.GONE
        }
        // Subclasses the bridge's client, so each override calls super to keep the bridge's own
        // handling.
        mWebView.setWebViewClient(object : BridgeWebViewClient(mWebView) {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                NGLog.debug(TAG, "errorCode=${errorCode}, description=${description}")
            }
            // Logs how long the page took, reports loads slower than 5000 ms, then turns on back
            // interception and starts the blank-page detector.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                NGLog.debug(TAG,"onPageFinished url=$url")
                // Uses the same "" fallback as onPageStarted. A finish URL that differs from its
                // start URL, as after a redirect, finds no entry and skips the timing.
                jsTimeMap[url?:""]?.let {
                    val time = System.currentTimeMillis() - it
                    NGLog.debug(TAG,"url = $url 加载耗时:$time ms")
                    if (time > 5000) {
                        aliyunLog.info(TAG, "url=$url time=$time uerAgent=${mWebView.settings.userAgentString}")
                    }
                }
                isInterceptPressBack = true
                checkBlank()
            }

            // Records the start time that onPageFinished subtracts.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                jsTimeMap[url?:""] = System.currentTimeMillis()
            }
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url
                val url = uri?.toString() ?: ""
                if (url.startsWith("yy://") || url.startsWith("file") || url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, request)
                } else if (url.startsWith("tel")) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = uri
                    startActivity(intent)
                    return true
                } else {
                    // Catches any exception, including ActivityNotFoundException when no app
                    // handles the scheme, and shows a toast. Either way true is returned, so the
                    // WebView does not try the URL itself.
                    try {
                        uri?.let {
                            openUrl(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(requireActivity(), "打开app失败", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // true 表示当前应用程序不会因为渲染进程的崩溃而被终止。会采用自定义的方式去处理错误或异常的情况来保证程序的存活。如果检测到意外会从混乱的状态恢复,false会马上引起应用程序崩溃
                return true
            }
        })
        // openDevice returns a Boolean LiveData. When it reports true, the scanner callback is
        // set, and it only logs each scan result.
        val data = scanner.openDevice()
        data.observe(viewLifecycleOwner) {
            if (it) {
                scanner.instanceCallback = { result ->
                    NGLog.debug(TAG, "scan result=$result")
                }
            }
        }
    }

    /**
     * Returns the toolbar's first menu item, or null when the menu is empty; both open-browser
     * switches use it.
     */
    private fun getOpenBrowserMenu() : MenuItem? {
        val menu: Menu = binding.toolbar.menu
        return if (menu.size() != 0) menu.getItem(0) else null
    }

    /**
     * Starts ACTION_VIEW in a new task. It throws ActivityNotFoundException when nothing can
     * handle the Uri, and shouldOverrideUrlLoading catches that.
     */
    private fun openUrl(uri: Uri) {
        val intent2 = Intent("android.intent.action.VIEW")
        intent2.setData(uri)
        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent2)
    }

    /**
     * Every key event the host passes in goes to the scanner controller.
     */
    override fun dispatchKeyEvent(event: KeyEvent) {
        scanner.dispatchEvent(event)
    }

    /**
     * The WebView is destroyed and then detached from contentLayout, and the scanner is released
     * with the still-attached context.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
        binding.contentLayout.removeView(mWebView)
        scanner.release(requireContext())
    }

    /**
     * Allows file URLs to read other file URLs and, through a reflective call to
     * setAllowUniversalAccessFromFileURLs, any origin. Only the four caught exception types are
     * absorbed; any other exception propagates to initView.
     */
    private fun crossDomain() {
        try {
                mWebView.getSettings().setAllowFileAccessFromFileURLs(true)
                val clazz: Class<*> = mWebView.getSettings().javaClass
                val param = java.lang.Boolean.TYPE
                val method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", param)
                method.invoke(mWebView.getSettings(), true)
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
     * These five handlers are registered before any content loads, so they are available from the
     * first page script.
     */
    private fun registerMainPlugins() {
        //        注册用户信息获取
        mWebView.registerHandler("getUserInfo") { data: String?, callBackFunction: CallBackFunction? ->
            Log.e(TAG, "getUserInfo")
            // A fresh plugin is built for every call with that call's data and callback.
            getUserInfoPlugin = GetUserInfoPlugin(data, requireActivity(), callBackFunction)
            getUserInfoPlugin?.getUserInfo()
        }

        mWebView.registerHandler("getSettingInfo") { data, callBackFunction ->
            Log.e(TAG, "getSettingInfo")
            settingPlugin.process(data, callBackFunction)
        }

        mWebView.registerHandler("putUserInfo") { data, callBackFunction ->
            Log.e(TAG, "putUserInfo")
            putUserInfoPlugin.process(data, callBackFunction)
        }

        mWebView.registerHandler("logout") { data, callBackFunction ->
            Log.e(TAG, logoutJsPlugin.pluginName)
            logoutJsPlugin.process(data, callBackFunction)
        }

        //        注册路由模块
        mWebView.registerHandler("routeToModule") { data, callBackFunction ->
            Log.e(TAG, "routeToModule")
            // process must set the plugin's url, isOpenNewPage and isNormal before returning,
            // because they are read right after it. A new page goes to the nav graph inside
            // X5WebViewActivity, or otherwise to a new X5WebViewActivity. Without a new page the
            // URL loads in place through mWebView.loadUrl, so statusBarHeight and the headers are
            // not added.
            routeToModulePlugin.process(data, callBackFunction)
            NGLog.debug("WebviewFragment","routeToModule url="+routeToModulePlugin.url)
            if(routeToModulePlugin.url.isNotEmpty()) {
                if(routeToModulePlugin.isOpenNewPage) {
                    val bundle = Bundle()
                    bundle.putString("url", routeToModulePlugin.url)
                    bundle.putBoolean("key_is_normal", routeToModulePlugin.isNormal)
                    if(requireActivity() is X5WebViewActivity){
                        requireActivity().findNavController(R.id.fragment_container).navigate(R.id.webviewFragment,bundle)
                    } else {
                        val intent = Intent(getContext(), X5WebViewActivity::class.java)
                        intent.putExtras(bundle)
                        getContext()?.startActivity(intent)
                    }
                } else {
                    mWebView.loadUrl(routeToModulePlugin.url)
                }
            }
        }
    }

    /**
     * Registers the remaining handlers once, from the idle callback in initView. The first five
     * use method references to the private handler functions further down.
     */
    private fun registerPlugins(){
        mWebView.registerHandler("takePhoto",this::takePhotoHandler)
        mWebView.registerHandler("openAlbum", this::openAlbumHandler)
        mWebView.registerHandler("closeWindow", this::closeWindowHandler)
        mWebView.registerHandler("qrcodeScan",this::scanQRcodeHandler)
        mWebView.registerHandler("showBase64Image", this::showBase64Image)

//        注册录制视频
        mWebView.registerHandler("takeVideo") { data, callBackFunction ->
            Log.e(TAG, "takeVideo")
            takeVideoPlugin.process(data, callBackFunction)
        }

//        注册播放视频
        mWebView.registerHandler("playVideo") { data, callBackFunction ->
            Log.e(TAG, "playVideo")
            playVideoPlugin.process(data, callBackFunction)
        }

//        注册拍照
        mWebView.registerHandler("takePhotos") { data, callBackFunction ->
            Log.e(TAG, "takePhotos")
            ngCameraPlugin.process(data, callBackFunction)
        }

//        注册编码二维码
        mWebView.registerHandler("encodeQRCode") { data, callBackFunction ->
            Log.e(TAG, "encodeQRCode")
            encodeQRCodePlugin.process(data, callBackFunction)
        }

        //        注册拨打电话
        mWebView.registerHandler("ringUp") { data: String?, callBackFunction: CallBackFunction? ->
            Log.e(TAG, "ringUp")
            // RingUp, SMS, contact and browser plugins build an intent from the call's data, and
            // the fragment launches it directly.
            ringUpPlugin = RingUpPlugin(data, requireActivity(), callBackFunction)
            startActivity(ringUpPlugin!!.intent)
        }

        //        注册发送短信
        mWebView.registerHandler("sendSMS") { data: String?, callBackFunction: CallBackFunction? ->
            Log.e(TAG, "sendSMS")
            sendSMSPlugin = SendSMSPlugin(data, requireActivity(), callBackFunction)
            startActivity(sendSMSPlugin!!.intent)
        }

//        注册文件上传
        mWebView.registerHandler("upload") { data, callBackFunction ->
            Log.e(TAG, "upload data=${data}")
            // A new plugin is built for each upload call and starts the upload with that call's
            // callback.
            uploadFilePlugin = UploadFilePlugin(data, requireActivity(), callBackFunction)
            uploadFilePlugin?.uploadFile()
        }

        // Registered under the plugin's own pluginName, which resolves putUserInfoPlugin at
        // registration time.
        mWebView.registerHandler(putUserInfoPlugin.pluginName){ data, callBackFunction ->
            Log.e(TAG, "putUserInfo")
            putUserInfoPlugin?.process(data, callBackFunction)
        }

        //        注册获取地图信息
        mWebView.registerHandler("getCurrentLocation") { data, callBackFunction ->
            Log.e(TAG, "getCurrentLocation")
            locationProviderPlugin.process(data,callBackFunction)
        }

//        注册打开文件
        mWebView.registerHandler("openFile") { data, callBackFunction ->
            Log.e(TAG, "openFile")
            openFilePlugin?.process(data, callBackFunction)
        }

        mWebView.registerHandler("updateBadger") { data, callBackFunction ->
            Log.e(TAG, "updateBadger")
            updateBadgerPlugin.process(data, callBackFunction)
        }

//        注册显示图片
        mWebView.registerHandler("showImage") { data, callBackFunction ->
            Log.e(TAG, "showImage")
            showImagePlugin.process(data,callBackFunction)
        }
//        注册文件系统
        mWebView.registerHandler("openFileSystem") { data, callBackFunction ->
            Log.e(TAG, "openFileSystem")

            // The plugin must be stored before the picker opens, because the result comes back
            // through openFileSystem(uri) to this latest instance. Nothing opens when the host is
            // not an X5WebViewActivity.
            openFileSystemPlugin = OpenFileSystemPlugin(data, requireActivity(), callBackFunction)
            (requireActivity() as? X5WebViewActivity)?.registerFileSystem?.launch("*/*")
        }
//        注册发票识别
        mWebView.registerHandler("invoiceInput") { data, callBackFunction ->
            Log.e(TAG, "invoiceInput")

            invoicePlugin = InvoicePlugin(data, requireActivity(), callBackFunction)
            // Started for a result under INVOICE_REQUEST_CODE (3).
            startActivityForResult(invoicePlugin!!.intent, INVOICE_REQUEST_CODE)
        }
        // 剪切板复制
        mWebView.registerHandler("clipboardCopy") { data: String?, callBackFunction: CallBackFunction? ->
            Log.e(TAG, "clipboardCopy")
            clipboardPlugin = ClipboardPlugin(data, requireActivity(), callBackFunction)
            clipboardPlugin?.copy()
        }
        // 联系人插件
        mWebView.registerHandler("showContactCard") { data: String?, callBackFunction: CallBackFunction? ->
            Log.e(TAG, "showContactCard")
            contactPlugin = ContactPlugin(data, requireActivity(), callBackFunction)
            startActivity(contactPlugin!!.intent)
        }

//        注册打开外部浏览器
        mWebView.registerHandler("openWebBrowser") { data, callBackFunction ->
            Log.e(TAG, "openWebBrowser")
            browserPlugin = BrowserPlugin(data, requireActivity(), callBackFunction)
            startActivity(browserPlugin!!.intent)
        }

        //        注册 身份证识别
        mWebView.registerHandler("scanIDCard"){
                data, callBackFunction ->
            Log.e(TAG, "scanIDCard")
            idcardOcrJsPlugin.process(data, callBackFunction)
        }
        // 活体检测
        mWebView.registerHandler("checkFace"){
                data, callBackFunction ->
            Log.e(TAG, "checkFace")
            checkFaceJsPlugin.process(data, callBackFunction)
        }
        // 人脸识别
        mWebView.registerHandler("faceCheckin"){
            data, callBackFunction ->
            Log.e(TAG, "faceCheckin")
            faceCheckinJsPlugin.process(data, callBackFunction)
        }

        // 保存base64图片
        mWebView.registerHandler("saveBase64Image"){
            data, callBackFunction ->
            Log.e(TAG, saveBase64ImagePlugin.pluginName)
            saveBase64ImagePlugin.process(data,callBackFunction)
        }


        // 多张照片处理
        mWebView.registerHandler("multiplePictures"){
            data, callBackFunction ->
            Log.e(TAG, multiplePicturesJsPlugin.pluginName)
            multiplePicturesJsPlugin.process(data,callBackFunction)
        }

        // 海康摄像头预览
        mWebView.registerHandler("hikVisionPreview"){
            data, callBackFunction ->
            Log.e(TAG, hikCameraPreviewJsPlugin.pluginName)
            hikCameraPreviewJsPlugin.process(data,callBackFunction)
        }

        // 剪切板插件
        mWebView.registerHandler("copyText"){
            data, callBackFunction ->
            Log.e(TAG, copyTextJsPlugin.pluginName+" data="+data)
            copyTextJsPlugin.process(data,callBackFunction)
        }

        // 身份证读卡器
        mWebView.registerHandler(idCardReaderJsPlugin.pluginName){
            data, callBackFunction ->
            Log.e(TAG, idCardReaderJsPlugin.pluginName)
            idCardReaderJsPlugin.process(data, callBackFunction)
        }

        // 数据库相关操作
        mWebView.registerHandler("h5_database"){
            data, callBackFunction ->
            Log.e(TAG, h5DBPJsPlugin.pluginName)
            h5DBPJsPlugin.process(data, callBackFunction)
        }

        // 路由系统
        mWebView.registerHandler("navigator"){
            data, callBackFunction ->
            try {
                // Any exception, whether from decoding the ModuleEntity JSON or from entering the
                // module, answers "false"; success answers "true".
                val moduleEntity = defaultJson.decodeFromString<ModuleEntity>(data)
                ModelCardUtils.enterModel(requireContext(), requireActivity(), moduleEntity)
                callBackFunction.onCallBack("true")
            }catch (ex:Exception){
                callBackFunction.onCallBack("false")
            }
        }
        // Wi-Fi 插件
        mWebView.registerHandler("wifiInfo"){
            data, callBackFunction ->
            Log.e(TAG, wifiInfoJsPlugin.pluginName)
            wifiInfoJsPlugin.process(data, callBackFunction)
        }
        // 通知设置插件
        mWebView.registerHandler("noticeSetting"){
            data, callBackFunction ->
            Log.e(TAG, noticeSettingPlugin.pluginName)
            noticeSettingPlugin.process(data, callBackFunction)
        }
        // 图片软扫描仪
        mWebView.registerHandler("imageScanner"){
            data, callBackFunction ->
            Log.e(TAG, imageScannerJsPlugin.pluginName)
            imageScannerJsPlugin.process(data, callBackFunction)
        }

//        注册打开地图JS
        mWebView.registerHandler("startMap"){
            data, callBackFunction ->
            Log.e(TAG, imageScannerJsPlugin.pluginName)
            startMapPlugin.process(data, callBackFunction)
        }

//        注册勾选文件回调JS
        mWebView.registerHandler("selectFavFile"){
            data, callBackFunction ->
            Log.e(TAG, forwardPlugin.pluginName+":"+data)
            forwardPlugin.process(data, callBackFunction)
        }

        mWebView.registerHandler("isSupportImageScanner"){
            data, callBackFunction ->
            Log.e(TAG, supportImageScannerJsPlugin.pluginName+":"+data)
            supportImageScannerJsPlugin.process(data, callBackFunction)
        }

        // 录音插件
        mWebView.registerHandler("recording"){
            data, callBackFunction ->
            Log.e(TAG, recordingJsPlugin.pluginName+":"+data)
            recordingJsPlugin.process(data, callBackFunction)
        }

        // 是否显示 打开浏览器 按钮
        mWebView.registerHandler("showOpenBrowser") { data, callBackFunction ->
            if (data.isNotEmpty()) {
                val json = JSONObject(data)
                getOpenBrowserMenu()?.isVisible = json.optBoolean("showOpenBrowser", false)
            }
        }

        // 全屏插件
        mWebView.registerHandler("fullScreenPlugin") { data, callBackFunction ->
            fullScreenJsPlugin.process(data, callBackFunction)
        }
    }

    /**
     * Passes new intents to the ID-card reader plugin.
     */
    override fun onNewIntent(intent: Intent?) {
        idCardReaderJsPlugin.newIntent(intent)
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Example: in the non-normal layout, once a page has finished and no white screen was found,
     * back sends "backEvent" and the page decides. After a white screen, or in the normal layout,
     * back walks WebView history and finishes the activity at its start.
     */
    override fun onBackPressed() {
        if (!isNormal && isInterceptPressBack) {
            mWebView.callHandler("backEvent", "{}") { result -> NGLog.debug(TAG, "result=${result}")
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun takePhotoHandler(data: String?, callBackFunction: CallBackFunction) {
        Log.e(TAG, "takePhotoHandler")
        takePhotoPlugin.process(data,callBackFunction)
    }

    private fun openAlbumHandler(data: String?, callBackFunction: CallBackFunction) {
        Log.e(TAG, "openAlbumHandler")
        openAlbumPlugin.process(data,callBackFunction)
    }

    /**
     * Answers the page before navigating, while the bridge is still alive. It then pops the
     * fragment's back stack, or finishes the activity when there is nothing to pop.
     */
    private fun closeWindowHandler(data: String?, callBackFunction: CallBackFunction) {
        Log.e(TAG, "closeWindowHandler = $data")
        callBackFunction.onCallBack("{\"isSuccess\":true}")
        val result = NavigationUtils.popBackStack(this)
        if (!result) {
            activity?.finish()
        }
    }

    private fun showBase64Image(data: String?, callBackFunction: CallBackFunction){
        Log.e(TAG,"showBase64Image")
        showBase64ImagePlugin.process(data,callBackFunction)
    }

    /**
     * Both layouts use light status and navigation bars. In the non-normal layout the status bar
     * fits the window only when VERSION_6_5_SP1 is not usable; the normal layout always fits, and
     * so does its content layout.
     */
    override fun onResume() {
        super.onResume()
        if (!isNormal) {
            statusBar {
                setFitWindow(!versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5_SP1))
                setLight(true)
            }
            navigationBar {
                setLight(true)
            }
        } else {
            binding.contentLayout.fitsSystemWindows = true
            statusBar {
                setFitWindow(true)
                setLight(true)
            }
            navigationBar {
                setLight(true)
            }
        }
    }

//    前端扫码方法(参数)
    private fun scanQRcodeHandler(data: String?, callBackFunction: CallBackFunction){
        Log.e(TAG, "scanQRcodeHandler")
        scanQRCodePlugin.process(data,callBackFunction)
    }

    /**
     * Only the first call creates and starts the detector, with 15000L as its interval. A
     * white-screen result reports the current URL, or the argument URL when the current one is
     * null, and turns off back interception.
     */
    fun checkBlank() {
        if (detector == null) {
            detector = WebViewWhiteScreenDetector(mWebView, 15000L){ isWhiteScreen ->
                NGLog.debug(TAG, "isWhiteScreen=${isWhiteScreen}")
                if (isWhiteScreen) {
                    aliyunLog.info(TAG, "blank url=" + (mWebView.url ?: arguments?.getString("url")))
                    isInterceptPressBack = false
                }
            }.apply {
                startDetect()
            }
        }
    }

    /**
     * Result path of the "openFileSystem" handler; it needs that handler to have run first.
     */
    override fun openFileSystem(uri: Uri?) {
        openFileSystemPlugin.openFileSystem(uri)
    }

    /**
     * Unregisters from the same target as initWebView for this API level, so the callbacks stop
     * touching mWebView after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= 29) {
            requireActivity().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            requireActivity().application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    /**
     * Adds statusBarHeight in dp, which is pixels divided by density and rounded. Example: 72 px
     * at density 3.0 gives 24. Headers are sent only when params is neither null nor empty.
     */
    fun loadUrl(url: String, params: Map<String, String>? = mapOf()) {
        val urlWithParams = NGAppConfigUtil.addUrlParams(url, "statusBarHeight=${(statusBarHeight / requireContext().resources.displayMetrics.density).roundToInt()}")
        if (!params.isNullOrEmpty()) {
            mWebView.loadUrl(urlWithParams, params)
        } else {
            mWebView.loadUrl(urlWithParams)
        }
    }


    /**
     * Handles geolocation, title, fullscreen video, permissions, file choosing and progress for
     * mWebView, and shares state with the fragment through binding, launcher, permissionReq and
     * mUploadMessage.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        /**
         * 请求定位权限
         * */
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback?) {
            // Grants geolocation to every origin without asking, and the final true lets the
            // WebView remember that grant.
            callback?.invoke(origin, true, true)
        }

        //定向获取网页上的标题信息
        override fun onReceivedTitle(p0: WebView?, p1: String?) {
            super.onReceivedTitle(p0, p1)
            // A null title shows as an empty toolbar title.
            binding.toolbar.title = p1?:""
        }

        // 视频播放相关的方法
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // Only one custom view is shown at a time. A second request is rejected at once
            // through its own callback.
            super.onShowCustomView(view, callback)
            //如果一个视图已存在
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            // The video view replaces the WebView inside mFrameLayout, the toolbar is hidden in
            // the normal layout, and the activity is forced to landscape.
            mCustomView = view
            mFrameLayout?.addView(mCustomView)
            mCustomViewCallback = callback
            mWebView.visibility = View.GONE
            if (isNormal) {
                binding.toolbar.visibility = View.GONE
            }
            //如果视频总是横向的，当播放视频时，设置应用横屏播放
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // Visibility is restored first, so the WebView and toolbar come back even when no
            // custom view is stored. In that case the method returns before the orientation reset.
            mWebView.visibility = View.VISIBLE
            if (isNormal) {
                binding.toolbar.visibility = View.VISIBLE
            }
            //如果一个视图不存在
            mCustomView?.apply {
                visibility = View.GONE
                mFrameLayout?.removeView(this)
                mCustomViewCallback?.onCustomViewHidden()
            } ?:return
            mCustomView = null
            //退出全屏播放视频时返回竖屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Maps the requested audio and video resources to RECORD_AUDIO and CAMERA. If those are
        // already held, the request is granted at once; otherwise it is stored in permissionReq
        // and the system dialog is launched, and launcher grants it later.
        override fun onPermissionRequest(p0: PermissionRequest?) {
            p0?.let { req ->
                val deniedPermissions = arrayListOf<String>()

                if (req.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    deniedPermissions.add(Manifest.permission.RECORD_AUDIO)
                }
                if (req.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    deniedPermissions.add(Manifest.permission.CAMERA)
                }
                if (PermissionUtil.checkPermissions(requireContext(), deniedPermissions)) {
                    req.grant(req.resources)
                } else {
                    Toast.makeText(requireActivity(), "请先赋予权限", Toast.LENGTH_LONG).show()
                    launcher.launch(deniedPermissions.toTypedArray())
                    permissionReq = req
                }
            }
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?): Boolean {
            // A still-pending earlier callback is answered with null before the new one replaces
            // it, so it is not left waiting.
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = filePathCallback
            val intent = fileChooserParams?.createIntent()
            // With no chooser intent, the callback is answered with null and false is returned.
            if (intent == null) {
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
                return false
            }
            try {
                val permission = Manifest.permission.CAMERA
                // Capture requests need CAMERA. With the permission held, the prebuilt permission
                // callback runs; otherwise the permission is requested, the pending callback is
                // dropped, and false is returned.
                if (fileChooserParams?.isCaptureEnabled == true) {
                    // 已有拍照权限时直接打开相机
                    val permissionCallback: () -> Unit = WebViewFragmentMWebChromeClientOnShowFileChooserPermissionCallbackClosure1x1(this@WebViewFragment)
                    if (PermissionUtil.checkPermissions(requireContext(), listOf(permission))) {
                        permissionCallback.invoke()
                    } else {
                        Toast.makeText(requireContext(), "请先赋予拍照权限", Toast.LENGTH_LONG).show()
                        launcher.launch(arrayOf(permission))
                        mUploadMessage = null
                        return false
                    }
                } else {
                    // A plain pick starts the chooser intent, and fileChooserLauncher answers
                    // mUploadMessage when the result arrives.
                    fileChooserLauncher.launch(intent)
                }
                return true
            } catch (e: ActivityNotFoundException) {
                mUploadMessage = null
                Toast.makeText(requireContext(), "打开文件选择器失败", Toast.LENGTH_LONG).show()
                return false
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            NGLog.debug(TAG,"progress=$newProgress")
            // The progress bar is hidden only at exactly 100 and shown for every other value.
            if (newProgress == 100) {
                binding.webviewProgressBar.visibility = View.GONE
            } else {
                binding.webviewProgressBar.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Request code passed with the invoice plugin's intent to startActivityForResult.
         */
        private const val INVOICE_REQUEST_CODE = 3
    }
}
