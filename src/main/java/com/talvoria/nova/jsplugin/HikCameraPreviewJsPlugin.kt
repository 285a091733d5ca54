/*
 * Exposes a Hik camera preview plugin to the JavaScript bridge. processData hands the raw payload
 * to a private AbstractHikCameraPreviewPlugin subclass. Its nativeProcess opens HikMonitorActivity
 * through an activity result launcher registered on the supplied registry under the plugin id. The
 * bridge callback receives whatever the shared plugin reports, converted with toString.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.jsplugin.monitor.AbstractHikCameraPreviewPlugin
import com.talvoria.app.shared.jsplugin.monitor.HikCameraPreviewRequest
import com.talvoria.nova.ui.hikmonitor.HikMonitorActivity

class HikCameraPreviewJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {
    private val plugin: HikCameraPreViewPlugin = HikCameraPreViewPlugin(context, registry)
    private val pluginName: String = plugin.pluginId
    override fun processData(data: String?, callback: CallBackFunction) {
        // Null data becomes an empty string before it reaches the shared plugin.
        plugin.process(data ?: "") { callback.onCallBack(it.toString()) }
    }

    override fun getPluginName(): String = pluginName

    private class HikCameraPreViewPlugin(val context: Context, val registry: ActivityResultRegistry) : AbstractHikCameraPreviewPlugin() {
        override fun nativeProcess(data: HikCameraPreviewRequest?) {
            val launcher =
                registry.register(
                    pluginId,
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    if (result.data != null) {
                        result.data?.extras
                    }
                }

            val intent = Intent(context, HikMonitorActivity::class.java)
            // Without a request the activity starts with no extras; otherwise the request is
            // serialised into the "request" string extra.
            if (data != null) {
                val bundle = Bundle()
                bundle.putString("request", requestToString(data))
                intent.putExtras(bundle)
            }
            launcher.launch(intent)
        }

    }
}
