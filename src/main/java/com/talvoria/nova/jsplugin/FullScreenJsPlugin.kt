/*
 * Lets a web page show or hide the system bars and read their heights. processData passes the
 * payload to an inner FullScreenPlugin subclass. Its nativeProcess applies the request to the
 * hosting FragmentActivity and posts a FullScreenResponse, which the outer callback turns into a
 * string for the bridge.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.screen.FullScreenPlugin
import com.talvoria.app.shared.jsplugin.screen.FullScreenRequest
import com.talvoria.app.shared.jsplugin.screen.FullScreenResponse
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBarHeight
import com.zackratos.ultimatebarx.ultimatebarx.navigationBarHeight

class FullScreenJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    val plugin = FullScreenInnerJsPlugin(context, registry)

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: ""){
            callback.onCallBack(plugin.respToString(it))
        }
    }

    /**
     * The bridge name comes from the inner plugin's pluginId rather than a literal.
     */
    override fun getPluginName(): String = plugin.pluginId

    class FullScreenInnerJsPlugin(val context: Context, val registry: ActivityResultRegistry) :
        FullScreenPlugin() {
        override fun nativeProcess(data: FullScreenRequest?) {
            NGLog.debug("FullScreenJsPlugin", data.toString())
            // When the context is not a FragmentActivity, no result is posted here.
            if (context is FragmentActivity) {
                if (data != null) {
                    context.statusBar {
                        // Missing fields default to true, so an empty request keeps the status bar
                        // fitted and light.
                        fitWindow = data.statusBarVisibility ?: true
                        light = data.statusBarLight ?: true
                    }
                    context.window?.decorView?.let { decorView ->
                        val controller = WindowCompat.getInsetsController(context.window, decorView)
                        // Only an explicit true shows the navigation bar, while false or null
                        // hides it.
                        if (data.navigationBarVisibility == true) {
                            controller.show(WindowInsetsCompat.Type.navigationBars())
                        } else {
                            controller.hide(WindowInsetsCompat.Type.navigationBars())
                        }
                    }
                }
                // Heights are divided by the display density, so 72 px at density 3.0 reports 24.
                // A null request skips the bar changes but still reports the heights.
                postResult(
                    StatusOr.Success(
                        FullScreenResponse(
                            statusBarHeight = (statusBarHeight / context.resources.displayMetrics.density).toInt(),
                            navigationBarHeight = (navigationBarHeight / context.resources.displayMetrics.density).toInt()
                        )
                    )
                )
            }
        }

    }
}
