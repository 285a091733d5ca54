/*
 * Adapts the shared user-info plugin to this bridge: its name is the shared plugin's id, and each
 * request is processed there with the response serialized back through the callback.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction

class PutUserInfoPlugin(
    context: Context,
    registry: ActivityResultRegistry
) : BaseJsPlugin(context, registry) {

    private val plugin = PutUserInfoJsPluginImpl()

    override fun getPluginName(): String =
        plugin.pluginId

    override fun processData(data: String?, callback: CallBackFunction) {
        // Null data is passed on as an empty string.
        plugin.process(data ?: "") {
            callback.onCallBack(plugin.respToString(it))
        }
    }
}
