/*
 * Connects a JS bridge call to a native ID card front scan. processData passes the request string
 * to the inner plugin, whose nativeProcess loads the OCR access token from a license file. On
 * success it opens CameraActivity through an activity-result launcher. That launcher's callback
 * decodes the "scanResult" extra as JSON into a response and posts it, or posts a cancel error
 * when no extras come back. processData's callback turns each response into a string for the JS
 * callback.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardPlugin
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardRequest
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.nova.ui.idcardocr.CameraActivity
import com.talvoria.nova.utils.PermissionUtil
import kotlinx.serialization.decodeFromString
import org.koin.java.KoinJavaComponent

class IdcardOcrJsPlugin constructor(
    context: Context,
    registry: ActivityResultRegistry,
) : BaseJsPlugin(context, registry) {

    /**
     * pluginName below reads this instance's pluginId, so this field must be declared and
     * initialized first.
     */
    internal val plugin = IdcardOcrPlugin(context, registry)
    private val pluginName: String = plugin.pluginId

    /**
     * The permission list comes from PermissionUtil's external permissions, copied into an array.
     */
    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun getPluginName(): String = pluginName

    internal class IdcardOcrPlugin(val context: Context, val registry: ActivityResultRegistry) :
        ScanIDCardPlugin() {


        /**
         * 事件跟踪业务接口服务
         */
        private val eventTrackingService: EventTrackingService by KoinJavaComponent.inject(EventTrackingService::class.java)


        override fun nativeProcess(data: ScanIDCardRequest?) {
            initAccessTokenLicenseFile()
        }

        private fun initAccessTokenLicenseFile() {
            // The token is read from the "ocr-aip.license" asset. On success the flow goes
            // straight to the front-side scan; on error only the error code is shown as a toast.
            OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
                override fun onResult(accessToken: AccessToken) {
                    gotoIdCardScanPageFront()
                }

                override fun onError(error: OCRError) {
                    Toast.makeText(context, error.errorCode.toString(), Toast.LENGTH_LONG).show()
                }
            }, "ocr-aip.license", context.applicationContext)
        }

        private fun gotoIdCardScanPageFront() {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra(
                "contentType",
                "IDCardFront"
            )

            // The launcher is registered under the fixed key "scanIDCard" each time a scan starts,
            // and it is launched right away.
            val scanIDCardLauncher = registry.register(
                "scanIDCard", ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.data != null && result.data?.extras != null) {
                    // Only a String extra is decoded and posted. Any other type skips postResult,
                    // but the tracking event below still fires.
                    val scanResult = result.data?.extras?.get("scanResult")
                    (scanResult as? String)?.let { scanResultStr ->
                        val scanIDCardResponse =
                            defaultJson.decodeFromString<ScanIDCardResponse>(scanResultStr)
                        postResult(StatusOr.Success(scanIDCardResponse))
                    }

                    //EVENT_TRACKING:DISCOVERY_I:1_4_4:扫一扫
                    eventTrackingService.staticInterface(
                        "BdLocation",
                        "1_4_4",
                        "IdcardOcrJsPlugin",
                        ""
                    )
                } else postResult(StatusOr.Error("取消", Failure.UNKNOWN))
            }
            scanIDCardLauncher.launch(intent)
        }

    }

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null request becomes "", so process always receives a string.
        plugin.process(data ?: "") { resp ->
            callback.onCallBack(plugin.respToString(resp))
        }
    }

}
