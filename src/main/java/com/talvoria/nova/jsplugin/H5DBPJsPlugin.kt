/*
 * Forwards bridge requests to an H5DatabasePlugin and returns its response serialised by
 * respToString. A null payload is passed on as an empty string, and the bridge name is that
 * plugin's id.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.jsplugin.h5database.H5DatabasePlugin

class H5DBPJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {
    private val plugin = H5DatabasePlugin()
    private val pluginName: String = plugin.pluginId
    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: "") {
            callback.onCallBack(plugin.respToString(it))
        }
    }

    override fun getPluginName(): String = pluginName


}
