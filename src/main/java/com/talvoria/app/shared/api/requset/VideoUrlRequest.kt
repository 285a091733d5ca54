package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 监控预览地址（YgApi/GetCameraPreviewURLs）的表单参数：监控平台与监控点编号，同 ControlCameraRequest */
@Serializable
data class VideoUrlRequest(
    @SerialName(value = "appkey")
    val appKey: String,
    val secret: String,
    @SerialName(value = "ptip")
    val ip: String,
    @SerialName(value = "ptport")
    val port: Int,
    @SerialName(value = "ishttps")
    val isHttps: Int,
    val cameraIndexCode: String)
