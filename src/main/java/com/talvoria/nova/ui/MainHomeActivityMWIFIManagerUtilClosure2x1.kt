/*
 * Callback for WIFI info: it puts the SSID and BSSID into a bundle on the clock-in service intent,
 * then starts that service.
 */
package com.talvoria.nova.ui

import android.net.wifi.WifiInfo
import android.os.Bundle

internal class MainHomeActivityMWIFIManagerUtilClosure2x1(private val activity: MainHomeActivity) : (WifiInfo?) -> Unit {
    override fun invoke(info: WifiInfo?) {
        val bundle = Bundle()
        info?.let {
            // Strips one pair of surrounding quotes, so a quoted name becomes bare; unquoted names
            // pass unchanged.
            bundle.putString("SSID", if (it.ssid.startsWith("\"") && it.ssid.endsWith("\"")) it.ssid.subSequence(1, it.ssid.length - 1).toString() else it.ssid)
            bundle.putString("BSSID", it.bssid ?: "")
        }
        activity.autoClockServiceIntent.putExtra("WIFI_MESSAGE", bundle)
        activity.startService(activity.autoClockServiceIntent)
    }
}
