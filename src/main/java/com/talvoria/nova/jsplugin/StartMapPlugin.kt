/*
 * Bridge handler that lets the page open a location in an external map app. processData forwards
 * the raw string to the shared AbstractStartMapPlugin logic in Plugin. Whatever response that
 * logic produces is sent back through callback via respToString. Plugin's nativeProcess receives
 * the parsed request and shows a list dialog offering Baidu Maps or AMap. Choosing one builds the
 * matching intent from StartMapUtil and starts it, or shows a long toast if launching fails.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.widget.Toast

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.jsplugin.startmap.AbstractStartMapPlugin
import com.talvoria.app.shared.jsplugin.startmap.StartMapRequest
import com.talvoria.app.shared.location.Gps
import com.talvoria.app.shared.location.LocationTransformUtil
import com.talvoria.nova.ui.components.NGListDialog
import com.talvoria.nova.utils.StartMapUtil

class StartMapPlugin(context: Context, registry: ActivityResultRegistry)
    : BaseJsPlugin(context, registry) {

    private val pluginName = "startMapPlugin"

    /**
     * Built once per handler, so the same Plugin and dialog serve every call.
     */
    val plugin: AbstractStartMapPlugin = Plugin(context)

    override fun processData(data: String?, callback: CallBackFunction) {
        // Null input is passed on as an empty string, leaving parsing and its errors to the shared
        // plugin.
        this.plugin.process(data ?: "") {
            callback.onCallBack(this.plugin.respToString(it))
        }
    }

    override fun getPluginName(): String {
        return this.pluginName
    }

    class Plugin(val context: Context) : AbstractStartMapPlugin() {

        /**
         * Created with the plugin and shared by every call; setChoiceItems replaces its title,
         * items and click handler each time before it is shown.
         */
        val dialog = NGListDialog(context)

        override fun nativeProcess(data: StartMapRequest?) {
            // A null request shows no dialog.
            if (data != null) {
                dialog.setTitle("请选择打开方式")
                dialog.setChoiceItems(
                    arrayListOf("百度地图", "高德地图"),
                    itemClick = { dialog, item, position, which ->
                        when (which) {
                            // which is the chosen row's index, matching the order of the two
                            // labels above.
                            0 -> {
                                try {
                                    val intent = StartMapUtil.getBaiduMapIntent(
                                        Gps(data.latitude, data.longitude)
                                    )
                                    // startActivity throws ActivityNotFoundException when no
                                    // installed app handles the intent, which ends in the toast
                                    // below.
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        "当前未安装百度地图，无法跳转",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            1 -> {
                                try {
                                    // Only this branch passes the coordinates through
                                    // bd09_To_Gcj02 first; the Baidu branch uses latitude and
                                    // longitude exactly as received.
                                    val newData =
                                        LocationTransformUtil.bd09_To_Gcj02(
                                            data.latitude,
                                            data.longitude
                                        )
                                    val intent = StartMapUtil.getAMapIntent(newData)
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        "当前未安装高德地图，无法跳转",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                )
                dialog.show()
            }
        }

    }

}
