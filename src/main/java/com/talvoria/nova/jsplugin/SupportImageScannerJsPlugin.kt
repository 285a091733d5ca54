/*
 * Bridge handler that answers whether image scanning is available on this device. processData
 * hands the input to the shared SupportImageScannerPlugin logic in the inner class and returns its
 * response through callback. The inner nativeProcess tries to initialise a fresh ScannerSDK inside
 * a main-dispatcher coroutine. It then posts a SupportImageScannerResponse whose flag is true only
 * when initSDK returns 0, and every outcome is posted as StatusOr.Success.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.pelrofen.scanner.ScannerSDK
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.imagescanner.SupportImageScannerPlugin
import com.talvoria.app.shared.jsplugin.imagescanner.SupportImageScannerResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SupportImageScannerJsPlugin(
    context: Context,
    registry: ActivityResultRegistry,
    private val pluginName: String = "isSupportImageScanner"
) : BaseJsPlugin(context, registry) {

    /**
     * Created once per handler, so its coroutine scope and job last as long as the handler does.
     */
    val plugin = SupportImageScannerJsPluginInner(context, registry)

    override fun processData(data: String?, callback: CallBackFunction) {
        this.plugin.process(data ?: "") {
            callback.onCallBack(this.plugin.respToString(it))
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    class SupportImageScannerJsPluginInner(
        val context: Context,
        registry: ActivityResultRegistry
    ) : SupportImageScannerPlugin() {

        /**
         * Parent of every coroutine that nativeProcess launches on serviceScope.
         */
        private val serviceJob = Job()

        private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

        override fun nativeProcess(data: EmptyRequest?) {
            // A new SDK object is created per request, so no scanner state carries over between
            // calls.
            val scanner = ScannerSDK()
            serviceScope.launch {
                val appid = "SCANNER_APP_KEY_PLACEHOLDER"
                // With an empty key the SDK is never initialised and the answer is false.
                if (appid.isNotEmpty()) {
                    val key = appid
                    val ret = scanner.initSDK(context.applicationContext, key)
                    // From here on, context names the scanner's thread context and shadows the
                    // Android Context, so initSDK above must run first because it needs the outer
                    // one.
                    val context = scanner.initThreadContext()
                    if (ret != 0) {
                        // 影像扫描组件初始化失败
                        this@SupportImageScannerJsPluginInner.postResult(
                            StatusOr.Success(SupportImageScannerResponse(false))
                        )
                    } else {
                        // 影像扫描组件初始化成功
                        this@SupportImageScannerJsPluginInner.postResult(
                            StatusOr.Success(SupportImageScannerResponse(true))
                        )
                    }
                    // The thread context is released after the result is posted, whether initSDK
                    // succeeded or failed.
                    scanner.destroyContext(context)
                } else {
                    this@SupportImageScannerJsPluginInner.postResult(
                        StatusOr.Success(SupportImageScannerResponse(false))
                    )
                }
            }
        }

    }

}
