package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 扫码登录电脑端（WebScanLogin）的结果 */
@Serializable
data class ScanPCQRCodeLoginResponse(
    @SerialName("Success")
    val success: Boolean = false,
    @SerialName("Msg")
    val msg: String? = null,
)
