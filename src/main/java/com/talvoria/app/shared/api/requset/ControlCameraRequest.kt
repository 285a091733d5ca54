/*
 * Carries the app key, secret, host, port and camera command that kotlinx.serialization encodes as
 * one camera-control request.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys appkey, ptip, ptport and ishttps differ from the property names, and isHttps is an
 * Int rather than a Boolean.
 */
@Serializable
data class ControlCameraRequest(

    @SerialName(value = "appkey")
    val appKey: String,
    val secret: String,
    @SerialName(value = "ptip")
    val ip: String,
    @SerialName(value = "ptport")
    val port: Int,
    @SerialName(value = "ishttps")
    val isHttps: Int,
    val cameraIndexCode: String,
    val action: Int,
    val command: String,
    val speed: Int)
