package com.talvoria.app.shared.jsplugin.wifi

import kotlinx.serialization.Serializable

/** 已连接 WIFI 的信息（取自 android.net.wifi.WifiInfo） */
@Serializable
data class WIFIInfo(
    val bssid: String?,
    val ssid: String?,
    val ipAddress: Int,
    val macAddress: String?,
    val networkId: Int,
    val linkSpeed: Int,
    val rssi: Int
)
