/*
 * Exposes Wi-Fi connection details to the JS bridge. WIFIInfoJsPlugin wraps a nested
 * WIFIInfoPlugin. onCreate passes the lifecycle owner inward, where a WIFIManagerUtil is built
 * with a listener. processData forwards the request string to the inner plugin, and nativeProcess
 * asks the util for Wi-Fi data. Each result the listener posts is turned into a string by
 * respToString and returned through the CallBackFunction. onCreate must run before any request is
 * handled.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.net.wifi.WifiManager
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.wifi.AbstractWIFIInfoPlugin
import com.talvoria.app.shared.jsplugin.wifi.WIFIInfo
import com.talvoria.app.shared.jsplugin.wifi.WIFIInfoResponse
import com.talvoria.nova.utils.WIFIManagerUtil

class WIFIInfoJsPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {
    private val plugin = WIFIInfoPlugin(context)
    override fun getPluginName(): String = plugin.pluginId

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.plugin.setLifecycleOwner(owner)
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null request becomes an empty string, so process always receives a non-null value.
        this.plugin.process(data ?: "") { resp ->
            callback.onCallBack(this.plugin.respToString(resp))
        }
    }

    class WIFIInfoPlugin(val context: Context) : AbstractWIFIInfoPlugin() {
        /**
         * Set only in setLifecycleOwner; calling nativeProcess before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mWIFIManagerUtil: WIFIManagerUtil

        fun setLifecycleOwner(owner: LifecycleOwner) {
            // Reports the current WIFI state each time the util delivers connection info
            mWIFIManagerUtil = WIFIManagerUtil(context, owner) {
                // The system service is looked up again on every delivery, so the enabled flag
                // reflects the state at that moment.
                val mWifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (it != null) {
                    val wifiInfo = WIFIInfo(
                        bssid = it.bssid,
                        ssid = it.ssid,
                        ipAddress = it.ipAddress,
                        macAddress = it.macAddress,
                        networkId = it.networkId,
                        linkSpeed = it.linkSpeed,
                        rssi = it.rssi
                    )
                    postResult(
                        StatusOr.Success(
                            WIFIInfoResponse(
                                isWifiConnect = mWifiManager.isWifiEnabled,
                                data = wifiInfo
                            )
                        )
                    )

                } else {
                    // With no connection info, the response carries only the enabled flag and no
                    // WIFIInfo data.
                    postResult(StatusOr.Success(WIFIInfoResponse(isWifiConnect = mWifiManager.isWifiEnabled)))
                }
            }
        }

        override fun nativeProcess(data: EmptyRequest?) {
            mWIFIManagerUtil.getWIFIMessage()
        }
    }
}
