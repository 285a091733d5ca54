/*
 * Opens the scanning activity for a web page and returns its result through the bridge callback,
 * declaring the camera as its required permission. Each processData call registers a result
 * launcher under the fixed key "scanQRCode" and then launches the scanner activity at once.
 */
package com.talvoria.nova.jsplugin

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.scan.QrCodeScannerController
import com.talvoria.nova.ui.scan.MLScanQRCodeActivity
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class ScanQRCodePlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    private val qrCodeScannerController by KoinJavaComponent.inject<QrCodeScannerController>(QrCodeScannerController::class.java)

    private val pluginName = "ScanQRCodePlugin"

    override fun requiredPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        // The result lambda captures this call's callback, so the scan answers the page call that
        // started it.
        val launcher = registry.register(
            "scanQRCode",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.data != null && result.data?.extras != null) {
                // The "scanResult" extra is wrapped as {"data": value}, and the JSON text is
                // base64-encoded before it is returned.
                val obj = JSONObject()
                obj.put("data", result.data?.extras?.get("scanResult"))
                callback.onCallBack(obj.toString().toBase64())
            }else{
                // A result without an intent or without extras is answered with an empty string.
                callback.onCallBack("")
            }
        }
        launcher.launch(Intent(context, MLScanQRCodeActivity::class.java))
    }


    override fun getPluginName(): String {
        return pluginName
    }
}
