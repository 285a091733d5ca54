/*
 * Holds one monitor's connection settings as a mutable serializable record; every property has a
 * default, so input lacking any key still decodes.
 */
package com.talvoria.app.shared.jsplugin.monitor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only appKey and isHttps use lowercase serial names; isHttps is an Int, unlike the Boolean
 * isRegion.
 */
@Serializable
data class IscMonitor(
    @SerialName("appkey")
    var appKey: String = "",
    var deviceCode: String = "",
    var id: String = "",
    var ip: String = "",
    var isRegion: Boolean = true,
    @SerialName("ishttps")
    var isHttps: Int = 0,
    var name: String = "",
    var node: String = "",
    var password: String = "",
    var port: Int = 0,
    var secret: String = "",
)
