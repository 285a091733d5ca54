/*
 * Serializable result pairing a Wi-Fi connection flag with optional connection details.
 */
package com.talvoria.app.shared.jsplugin.wifi

import kotlinx.serialization.Serializable

/**
 * data defaults to null, so it can be left out when constructing.
 */
@Serializable
data class WIFIInfoResponse(
    val isWifiConnect: Boolean,
    val data: WIFIInfo? = null
)
