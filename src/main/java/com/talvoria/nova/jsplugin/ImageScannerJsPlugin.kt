/*
 * Opens ImageScannerActivity for a JavaScript bridge request and returns the scanned image path.
 * The inner plugin registers its result launcher once, when it is constructed, and nativeProcess
 * only launches it. An OK result carrying a "path" extra becomes a success response, and every
 * other outcome is posted as an error.
 */
package com.talvoria.nova.jsplugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.imagescanner.ImageScannerPlugin
import com.talvoria.app.shared.jsplugin.imagescanner.ImageScannerResponse
import com.talvoria.nova.ui.scan.ImageScannerActivity

class ImageScannerJsPlugin constructor(
    context: Context,
    registry: ActivityResultRegistry,
    private val pluginName: String = "imageScanner"
) : BaseJsPlugin(context, registry) {

    val plugin = ImageScannerJsPluginInner(context, registry)

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: "") { resp ->
            callback.onCallBack(plugin.respToString(resp))
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    class ImageScannerJsPluginInner(val context: Context, registry: ActivityResultRegistry) :
        ImageScannerPlugin() {

        private val resultContracts = ActivityResultContracts.StartActivityForResult()
        /**
         * Registration happens while the plugin is constructed, under the key "imageScanner", so
         * every launch of this instance reuses one launcher.
         */
        private val imageScannerLaunch =
            registry.register("imageScanner", resultContracts) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val path = result.data?.getStringExtra("path")
                    // An OK result without a "path" extra is reported as an address error instead
                    // of a success with a null path.
                    if (null == path) {
                        postResult(StatusOr.Error("获取地址错误", Failure.UNKNOWN))
                    } else {
                        postResult(StatusOr.Success(ImageScannerResponse(path)))
                    }
                } else {
                    // Any non-OK code, for example RESULT_CANCELED after the user presses back, is
                    // posted as a cancel error.
                    postResult(StatusOr.Error("取消", Failure.UNKNOWN))
                }
            }

        override fun nativeProcess(data: EmptyRequest?) {
            // The request carries no data, so each call simply starts the scanner activity.
            imageScannerLaunch.launch(Intent(context, ImageScannerActivity::class.java))
        }
    }
}
