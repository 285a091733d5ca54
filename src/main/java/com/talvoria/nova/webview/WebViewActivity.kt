/*
 * Hosts a JsBridge WebView that loads a bundled HTML page and exposes native features to its
 * JavaScript as named handlers. Each call travels from the page to a handler as a data string plus
 * a CallBackFunction, and the plugin behind that handler answers through the callback. In onCreate
 * the long-lived plugins are built on the activity result registry first, because registerPlugins
 * reads several of their pluginName values. initView then sets up the WebView and its handlers,
 * the plugins become lifecycle observers, and lifecycle callbacks are registered last.
 * Native-to-page events go the other way through callHandler: backEvent on back press, and
 * foreground or background switches from a start counter.
 */
package com.talvoria.nova.webview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.webview.NGWebview
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ActivityWebviewBinding
import com.talvoria.nova.jsplugin.BrowserPlugin
import com.talvoria.nova.jsplugin.ClipboardPlugin
import com.talvoria.nova.jsplugin.ContactPlugin
import com.talvoria.nova.jsplugin.CopyTextJsPlugin
import com.talvoria.nova.jsplugin.EncodeQRCodePlugin
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import com.talvoria.nova.jsplugin.FaceDetectionJsPlugin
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
import com.talvoria.nova.jsplugin.OpenAlbumPlugin
import com.talvoria.nova.jsplugin.OpenFilePlugin
import com.talvoria.nova.jsplugin.OpenFileSystemPlugin
import com.talvoria.nova.jsplugin.PlayVideoPlugin
import com.talvoria.nova.jsplugin.RingUpPlugin
import com.talvoria.nova.jsplugin.RouteToModulePlugin
import com.talvoria.nova.jsplugin.SaveBase64ImagePlugin
import com.talvoria.nova.jsplugin.ScanQRCodePlugin
import com.talvoria.nova.jsplugin.SendSMSPlugin
import com.talvoria.nova.jsplugin.ShowBase64ImagePlugin
import com.talvoria.nova.jsplugin.ShowImagePlugin
import com.talvoria.nova.jsplugin.StartMapPlugin
import com.talvoria.nova.jsplugin.TakePhotoPlugin
import com.talvoria.nova.jsplugin.TakeVideoPlugin
import com.talvoria.nova.jsplugin.UpdateBadgerPlugin
import com.talvoria.nova.jsplugin.UploadFilePlugin
import com.talvoria.nova.utils.StatusBarUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.koin.java.KoinJavaComponent.inject

/**
 * Every handler runs against the single mWebView, so each plugin field must be assigned before the
 * page can call it.
 */
class WebViewActivity : NGBaseActivity() {

    private val TAG = "WebViewActivity"
    /**
     * Set in onCreate by DataBindingUtil; the progress bar and the WebView are both reached
     * through it.
     */
    private lateinit var binding: ActivityWebviewBinding

    //     业务逻辑插件
    private lateinit var mWebView: BridgeWebView
    private lateinit var takePhotoPlugin: TakePhotoPlugin
    private lateinit var openAlbumPlugin: OpenAlbumPlugin
    private lateinit var scanQRCodePlugin: ScanQRCodePlugin
    private lateinit var showBase64ImagePlugin: ShowBase64ImagePlugin
    /**
     * Holds the launching intent's extras; initView reads the "url" key from it.
     */
    private var mBundle: Bundle? = null
    private lateinit var routeToModulePlugin: RouteToModulePlugin
    private lateinit var takeVideoPlugin: TakeVideoPlugin
    private lateinit var encodeQRCodePlugin: EncodeQRCodePlugin
    /**
     * Nullable fields like this one are filled per call: each invocation of the matching handler
     * builds a new plugin from that call's data and callback and replaces the previous instance.
     */
    private var ringUpPlugin: RingUpPlugin? = null
    private var sendSMSPlugin: SendSMSPlugin? = null
    private var uploadFilePlugin: UploadFilePlugin? = null
    private var getUserInfoPlugin: GetUserInfoPlugin? = null
    private lateinit var ngCameraPlugin: NGCameraPlugin
    private lateinit var playVideoPlugin: PlayVideoPlugin
    private lateinit var locationProviderPlugin: LocationProviderPlugin
    private lateinit var openFilePlugin: OpenFilePlugin
    private lateinit var updateBadgerPlugin: UpdateBadgerPlugin
    private lateinit var showImagePlugin: ShowImagePlugin
    private lateinit var openFileSystemPlugin: OpenFileSystemPlugin
    private var invoicePlugin: InvoicePlugin? = null
    private var clipboardPlugin: ClipboardPlugin? = null
    private var contactPlugin: ContactPlugin? = null
    private var browserPlugin: BrowserPlugin? = null
    private lateinit var startMapPlugin: StartMapPlugin //打开第三地图方法

    private lateinit var hikCameraPreviewJsPlugin: HikCameraPreviewJsPlugin
    private lateinit var idcardOcrJsPlugin: IdcardOcrJsPlugin
    private lateinit var checkFaceJsPlugin: FaceDetectionJsPlugin
    private lateinit var faceCheckinJsPlugin: FaceCheckinJsPlugin
    private lateinit var saveBase64ImagePlugin: SaveBase64ImagePlugin
    private lateinit var multiplePicturesJsPlugin: MultiplePicturesJsPlugin
    private lateinit var copyTextJsPlugin: CopyTextJsPlugin
    private lateinit var settingPlugin: GetSettingJSPlugin
    private lateinit var logoutJsPlugin: LogoutJsPlugin
    private lateinit var idCardReaderJsPlugin: IdCardReaderJsPlugin
    private lateinit var imageScannerJsPlugin: ImageScannerJsPlugin
    private lateinit var h5DBPJsPlugin: H5DBPJsPlugin

    /**
     * Resolved lazily through Koin on first access; initView uses it only to supply the WebView's
     * user-agent string.
     */
    private val ngWebview by inject<NGWebview>(NGWebview::class.java)

    /**
     * Any URL starting with this prefix is left to BridgeWebViewClient in shouldOverrideUrlLoading
     * instead of being sent to another app.
     */
    val YY_OVERRIDE_SCHEMA = "yy://"

    //用于全局监听
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // On API 29+ the callbacks are registered on this activity alone, so the count runs 0→1 on
        // start and 1→0 on stop. Below 29 they are registered on the application and count every
        // activity's starts and stops from a base of 1. Worked example: this activity's own first
        // start then takes the count from 1 to 2, so no foreground event is sent for it.
        var activityStartCount = if (Build.VERSION.SDK_INT >= 29) 0 else 1

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            NGLog.debug(getTAG(this),"onActivityCreated")
        }

        override fun onActivityStarted(activity: Activity) {
            // The foreground event is sent only when a start brings the count to exactly 1.
            // Callbacks are registered after initView, so mWebView is already assigned when this
            // runs.
            activityStartCount++
            if (activityStartCount == 1) {
                mWebView.callHandler("onViewSwitchToForeground", "{}") { data -> NGLog.debug(getTAG(this),"onActivityStopped --- APP切换到前台") }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            NGLog.debug(getTAG(this),"onActivityResumed")
        }

        override fun onActivityPaused(activity: Activity) {
            NGLog.debug(getTAG(this),"onActivityPaused")
        }

        override fun onActivityStopped(activity: Activity) {
            // Decrements on every stop. The background event is sent to the page only when the
            // count reaches exactly 0; the log line above it runs on every stop.
            activityStartCount--
            NGLog.debug(getTAG(this),"onActivityStopped --- APP切换到后台")
            if (activityStartCount == 0) {
                mWebView.callHandler(
                    "onViewSwitchToBackground",
                    "{}"
                ) { data -> NGLog.debug(getTAG(this),"onActivityStopped --- APP切换到前台") }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            NGLog.debug(getTAG(this),"onActivitySaveInstanceState")
        }

        override fun onActivityDestroyed(activity: Activity) {
            NGLog.debug(getTAG(this),"onActivityDestroyed")
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        //H5地理位置权限通过
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Grants geolocation to every requesting origin. The third argument, true, tells the
            // WebView to retain the grant, so later requests from that origin are not prompted
            // again.
            callback.invoke(origin, true, true)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is shown for any value below 100 and hidden once loading reports complete,
            // so each new navigation makes it visible again.
            if (newProgress == 100) {
                binding.webviewProgressBar.setVisibility(View.GONE)
            } else {
                binding.webviewProgressBar.setVisibility(View.VISIBLE)
            }
        }
    }

    /** openFileSystemLauncher */
    private val registerFileSystem =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            openFileSystemPlugin.openFileSystem(uri)
        }

    /**
     * Order matters here: plugins are created before initView, and lifecycle callbacks are
     * registered after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityWebviewBinding>(
            this,
            R.layout.activity_webview
        )
        binding.setLifecycleOwner(this)

        // The !! throws NullPointerException if the activity is started without extras.
        mBundle = intent.extras!!

        StatusBarUtil.StatusBarLightMode(this)
        // These plugins receive the activity and its result registry when the activity is created.
        // Each is also added as a lifecycle observer below, and the same instance serves every
        // call to its handler.
        takePhotoPlugin = TakePhotoPlugin(this, activityResultRegistry)
        openAlbumPlugin = OpenAlbumPlugin(this, activityResultRegistry)
        scanQRCodePlugin = ScanQRCodePlugin(this, activityResultRegistry)
        showBase64ImagePlugin = ShowBase64ImagePlugin(this, activityResultRegistry)
        routeToModulePlugin = RouteToModulePlugin(this, activityResultRegistry)
        takeVideoPlugin = TakeVideoPlugin(this, activityResultRegistry)
        encodeQRCodePlugin = EncodeQRCodePlugin(this, activityResultRegistry)
        ngCameraPlugin = NGCameraPlugin(this, activityResultRegistry)
        playVideoPlugin = PlayVideoPlugin(this, activityResultRegistry)
        locationProviderPlugin = LocationProviderPlugin(this, activityResultRegistry)
        openFilePlugin = OpenFilePlugin(this, activityResultRegistry)
        updateBadgerPlugin = UpdateBadgerPlugin(this, activityResultRegistry)
        showImagePlugin = ShowImagePlugin(this, activityResultRegistry)
        hikCameraPreviewJsPlugin = HikCameraPreviewJsPlugin(this, activityResultRegistry)
        idcardOcrJsPlugin = IdcardOcrJsPlugin(this, activityResultRegistry)
        checkFaceJsPlugin = FaceDetectionJsPlugin(this, activityResultRegistry)
        faceCheckinJsPlugin = FaceCheckinJsPlugin(this, activityResultRegistry)
        saveBase64ImagePlugin = SaveBase64ImagePlugin(this, activityResultRegistry)
        multiplePicturesJsPlugin = MultiplePicturesJsPlugin(this, activityResultRegistry)
        copyTextJsPlugin = CopyTextJsPlugin(this, activityResultRegistry)
        settingPlugin = GetSettingJSPlugin(this, activityResultRegistry)
        logoutJsPlugin = LogoutJsPlugin(this, activityResultRegistry)
        idCardReaderJsPlugin = IdCardReaderJsPlugin(this, activityResultRegistry)
        imageScannerJsPlugin = ImageScannerJsPlugin(this, activityResultRegistry)
        h5DBPJsPlugin = H5DBPJsPlugin(this, activityResultRegistry)
        startMapPlugin = StartMapPlugin(this, activityResultRegistry)

        // Must follow plugin construction: registerPlugins reads pluginName from
        // hikCameraPreviewJsPlugin, settingPlugin, startMapPlugin and others, and an unassigned
        // lateinit property would throw UninitializedPropertyAccessException.
        initView()

        lifecycle.addObserver(takePhotoPlugin)
        lifecycle.addObserver(openAlbumPlugin)
        lifecycle.addObserver(scanQRCodePlugin)
        lifecycle.addObserver(showBase64ImagePlugin)
        lifecycle.addObserver(routeToModulePlugin)
        lifecycle.addObserver(takeVideoPlugin)
        lifecycle.addObserver(encodeQRCodePlugin)
        lifecycle.addObserver(playVideoPlugin)
        lifecycle.addObserver(ngCameraPlugin)
        lifecycle.addObserver(locationProviderPlugin)
        lifecycle.addObserver(openFilePlugin)
        lifecycle.addObserver(updateBadgerPlugin)
        lifecycle.addObserver(showImagePlugin)
        lifecycle.addObserver(hikCameraPreviewJsPlugin)
        lifecycle.addObserver(idcardOcrJsPlugin)
        lifecycle.addObserver(checkFaceJsPlugin)
        lifecycle.addObserver(faceCheckinJsPlugin)
        lifecycle.addObserver(saveBase64ImagePlugin)
        lifecycle.addObserver(multiplePicturesJsPlugin)
        lifecycle.addObserver(copyTextJsPlugin)
        lifecycle.addObserver(settingPlugin)
        lifecycle.addObserver(logoutJsPlugin)
        lifecycle.addObserver(idCardReaderJsPlugin)
        lifecycle.addObserver(h5DBPJsPlugin)
        lifecycle.addObserver(imageScannerJsPlugin)
        lifecycle.addObserver(startMapPlugin)

        // The registration scope chosen here must match the unregistration in onDestroy, and it
        // decides how activityStartCount is seeded.
        if (Build.VERSION.SDK_INT >= 29) {
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    /**
     * Handlers are registered before the first loadUrl, so they exist before the page script can
     * call them.
     */
    fun initView() {
        mWebView = binding.webviewContent
        registerPlugins()
        //设置localStorage可用
        mWebView.getSettings().setDomStorageEnabled(true)
        // CookieManager is process-wide, so accepting cookies here applies to all WebViews.
        // Third-party cookie acceptance is set per WebView.
        val instance = CookieManager.getInstance();
        instance.setAcceptCookie(true)
        instance.setAcceptThirdPartyCookies(mWebView,true)
        //WebView支持定位
        mWebView.getSettings().setGeolocationEnabled(true)
        //支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true)
        // Lets page script call window.open without a user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //支持数据库
        mWebView.getSettings().setDatabaseEnabled(true)
        //支持文件访问
        mWebView.getSettings().setAllowFileAccess(true)
        // Database files are kept in the app's private "database" directory.
        val dir: String? = applicationContext.getDir("database", Context.MODE_PRIVATE).path

        mWebView.getSettings().setDatabasePath(dir)

        // The user-agent string comes from the injected NGWebview rather than the WebView default.
        mWebView.getSettings().setUserAgentString(this.ngWebview.getUserAgent());
        // 自定义的浏览器
        mWebView.setWebChromeClient(mWebChromeClient)
        crossDomain()
        // Remote debugging of the page is turned on only when the installed app carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // The !! throws if the "url" extra is missing, even though the page loaded below is the
        // fixed asset file.
        val url: String = mBundle!!.getString("url")!!
        NGLog.debug(TAG, "url=" + url)
        mWebView.loadUrl("file:///android_asset/index.html")

        // URL事件控制
        mWebView.setWebViewClient(object : BridgeWebViewClient(mWebView) {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url
                val outUrl = url?.toString() ?: ""
                // The "http" prefix also covers "https". The check is a prefix test on the raw
                // string, so its case must match exactly.
                if ((!outUrl.startsWith(YY_OVERRIDE_SCHEMA)) && (!outUrl.startsWith("file")) &&
                    (!outUrl.startsWith("http"))
                ) {
                    try {
                        if (url != null) {
                            val intent = Intent()
                            intent.data = url
                            // NEW_TASK lets the target app open in its own task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@WebViewActivity, "打开app失败", Toast.LENGTH_SHORT).show()
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // handle, whether or not the launch worked.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
    }

    /**
     * Calls setAllowUniversalAccessFromFileURLs(true) through reflection, looked up on the runtime
     * settings class. Only the four caught exception types are logged; anything else, such as a
     * SecurityException, propagates out of initView.
     */
    private fun crossDomain(){
        try {
            val clazz: Class<*> = mWebView.getSettings().javaClass
            // getMethod finds only public methods. The primitive boolean parameter is matched by
            // Boolean::class.java, which maps to Java's boolean.
            val method: Method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", Boolean::class.java)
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
     * 设置需要注册的插件
     */
    private fun registerPlugins() {
        // A name registered twice keeps only the last handler, so handler names must stay
        // distinct, including those that come from pluginName.
        mWebView.registerHandler("takePhoto", ::takePhotoHandler)
        mWebView.registerHandler("openAlbum", ::openAlbumHandler)
        mWebView.registerHandler("closeWindow", ::closeWindowHandler)
        mWebView.registerHandler("qrcodeScan", ::scanQRcodeHandler)
        mWebView.registerHandler("showBase64Image", ::showBase64Image)
        mWebView.registerHandler("takeVideo") { data, function ->
            Log.e(TAG, "takeVideo")
            takeVideoPlugin.process(data, function)
        }
        mWebView.registerHandler("playVideo") { data, function ->
            Log.e(TAG, "playVideo")
            playVideoPlugin.process(data, function)
        }
        mWebView.registerHandler("takePhotos") { data, function ->
            Log.e(TAG, "takePhotos")
            ngCameraPlugin.process(data, function)
        }
        mWebView.registerHandler("getCurrentLocation") { data, function ->
            Log.e(TAG, "getCurrentLocation")
            locationProviderPlugin.process(data, function)
        }
        mWebView.registerHandler(hikCameraPreviewJsPlugin.pluginName) { data, function ->
            Log.e(TAG, hikCameraPreviewJsPlugin.pluginName)
            hikCameraPreviewJsPlugin.process(data, function)
        }
        mWebView.registerHandler(multiplePicturesJsPlugin.pluginName) { data, function ->
            Log.e(TAG, multiplePicturesJsPlugin.pluginName)
            multiplePicturesJsPlugin.process(data, function)
        }
        mWebView.registerHandler(saveBase64ImagePlugin.pluginName) { data, function ->
            Log.e(TAG, saveBase64ImagePlugin.pluginName)
            saveBase64ImagePlugin.process(data, function)
        }
        mWebView.registerHandler("routeToModule") { data, function ->
            Log.e(TAG, "routeToModule")
            routeToModulePlugin.process(data, function)
            // The url is read right after process returns. When it is non-empty, the same WebView
            // navigates to it instead of a new screen opening.
            if (routeToModulePlugin.url.length > 0) {
                mWebView.loadUrl(routeToModulePlugin.url)
            }
        }
        mWebView.registerHandler("encodeQRCode") { data, function ->
            Log.e(TAG, "encodeQRCode")
            encodeQRCodePlugin.process(data, function)
        }
        mWebView.registerHandler("ringUp") { data, function ->
            Log.e(TAG, "ringUp")
            // Each call builds a new RingUpPlugin from its data and starts the intent it exposes.
            // The !! relies on the assignment just above.
            ringUpPlugin = RingUpPlugin(data, this, function)
            startActivity(ringUpPlugin!!.intent)
        }
        mWebView.registerHandler("sendSMS") { data, function ->
            Log.e(TAG, "sendSMS")
            sendSMSPlugin = SendSMSPlugin(data, this, function)
            startActivity(sendSMSPlugin!!.intent)
        }
        mWebView.registerHandler("upload") { data, function ->
            Log.e(TAG, "upload")
            uploadFilePlugin = UploadFilePlugin(data, this, function)
            uploadFilePlugin!!.uploadFile()
        }
        mWebView.registerHandler("getUserInfo") { data, function ->
            Log.e(TAG, "getUserInfo")
            getUserInfoPlugin = GetUserInfoPlugin(data, this, function)
            getUserInfoPlugin!!.getUserInfo()
        }
        mWebView.registerHandler("openFile") { data, function ->
            Log.e(TAG, "openFile")
            openFilePlugin.process(data, function)
        }
        mWebView.registerHandler("updateBadger") { data, function ->
            Log.e(TAG, "updateBadger")
            updateBadgerPlugin.process(data, function)
        }
        mWebView.registerHandler("showImage") { data, function ->
            Log.e(TAG, "showImage")
            showImagePlugin.process(data, function)
        }
        mWebView.registerHandler("openFileSystem") { data, function ->
            Log.e(TAG, "openFileSystem")
            openFileSystemPlugin = OpenFileSystemPlugin(data, this, function)
            // The plugin is assigned before launch, so the registerFileSystem result, a picked
            // content Uri or null on cancel, reaches the plugin of the latest request. Any MIME
            // type can be picked.
            registerFileSystem.launch("*/*")
        }
        mWebView.registerHandler("invoiceInput") { data, function ->
            Log.e(TAG, "invoiceInput")
            invoicePlugin = InvoicePlugin(data, this, function)
            // Launched with request code 3 (INVOICE_REQUEST_CODE), which identifies this result
            // when it returns to the activity.
            startActivityForResult(invoicePlugin!!.intent, INVOICE_REQUEST_CODE)
        }
        mWebView.registerHandler("clipboardCopy") { data, function ->
            Log.e(TAG, "clipboardCopy")
            clipboardPlugin = ClipboardPlugin(data, this, function)
            clipboardPlugin!!.copy()
        }
        mWebView.registerHandler("showContactCard") { data, function ->
            Log.e(TAG, "showContactCard")
            contactPlugin = ContactPlugin(data, this, function)
            startActivity(contactPlugin!!.intent)
        }

        // The log text here is the literal "getSettingInfo", not settingPlugin.pluginName.
        mWebView.registerHandler(settingPlugin.pluginName) { data, callBackFunction ->
            Log.e(TAG, "getSettingInfo")
            settingPlugin.process(data, callBackFunction)
        }
        mWebView.registerHandler("openWebBrowser") { data, function ->
            Log.e(TAG, "openWebBrowser")
            browserPlugin = BrowserPlugin(data, this, function)
            startActivity(browserPlugin!!.intent)
        }
        mWebView.registerHandler("scanIDCard") { data, function ->
            Log.e(TAG, "scanIDCard")
            idcardOcrJsPlugin.process(data, function)
        }
        mWebView.registerHandler("checkFace") { data, function ->
            Log.e(TAG, "checkFace")
            checkFaceJsPlugin.process(data, function)
        }
        mWebView.registerHandler("faceCheckin") { data, function ->
            Log.e(TAG, "faceCheckin")
            faceCheckinJsPlugin.process(data, function)
        }
        mWebView.registerHandler(copyTextJsPlugin.pluginName) { data, function ->
            Log.e(TAG, copyTextJsPlugin.pluginName)
            copyTextJsPlugin.process(data, function)
        }

        mWebView.registerHandler(logoutJsPlugin.pluginName) { data, function ->
            Log.e(TAG, logoutJsPlugin.pluginName)
            logoutJsPlugin.process(data, function)
        }
        mWebView.registerHandler(imageScannerJsPlugin.pluginName) { data, function ->
            Log.e(TAG, imageScannerJsPlugin.pluginName)
            imageScannerJsPlugin.process(data, function)
        }
        mWebView.registerHandler(idCardReaderJsPlugin.pluginName) { data, function ->
            Log.e(TAG, idCardReaderJsPlugin.pluginName)
            idCardReaderJsPlugin.process(data, function)
        }
        mWebView.registerHandler(h5DBPJsPlugin.pluginName) { data, function ->
            Log.e(TAG, h5DBPJsPlugin.pluginName)
            h5DBPJsPlugin.process(data, function)
        }
        mWebView.registerHandler(startMapPlugin.pluginName) { data, function ->
            Log.e(TAG, startMapPlugin.pluginName)
            startMapPlugin.process(data, function)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Of all the plugins, only the ID-card reader receives intents delivered to this
        // already-running activity.
        idCardReaderJsPlugin.newIntent(intent)
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * super is not called, so back never closes the activity by itself. The page gets backEvent
     * and closes the screen itself through closeWindow when it wants.
     */
    override fun onBackPressed() {
        mWebView.callHandler(
            "backEvent", "{}",
            CallBackFunction { data -> }
        )
    }

    private fun takePhotoHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "takePhotoHandler")
        takePhotoPlugin.process(data, callBackFunction)
    }

    private fun openAlbumHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "openAlbumHandler")
        openAlbumPlugin.process(data, callBackFunction)
    }

    private fun closeWindowHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "closeWindowHandler")
        // The success reply is sent before finish(), so the page gets its answer while the
        // activity is still alive.
        callBackFunction.onCallBack("{\"isSuccess\":true}")
        finish()
    }

    private fun showBase64Image(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "showBase64Image")
        showBase64ImagePlugin.process(data, callBackFunction)
    }

    private fun scanQRcodeHandler(data: String, callBackFunction: CallBackFunction) {
        Log.e(TAG, "scanQRcodeHandler")
        scanQRCodePlugin.process(data, callBackFunction)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters from the same scope chosen in onCreate. This matters most below API 29,
        // where application-level callbacks would otherwise keep referencing this destroyed
        // activity.
        if (Build.VERSION.SDK_INT >= 29) {
            unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        } else {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    companion object {
        /**
         * The request code passed to startActivityForResult by the invoiceInput handler.
         */
        private const val INVOICE_REQUEST_CODE = 3
    }
}
