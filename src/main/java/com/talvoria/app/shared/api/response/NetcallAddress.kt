package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// region 通讯地址信息
@Serializable
data class NetcallAddress(
    val product: String,
    val url: String,
    @SerialName("loginport") val loginPort: String,
    @SerialName("fileserverport") val fileServerPort: String,
    @SerialName("pluginport") val pluginPort: String,
    @SerialName("internalnetcallurl") val internalNetcallUrl: String = "",
    @SerialName("internalproductadr") val internalProductAdr: String = ""
) {
    // 地址加插件端口
    val uiAuthenticationBaseUrl: String get() = "$url:$pluginPort"

    // 地址加登录端口，并把 http 换成 ws
    val socketBaseUrl: String get() = "$url:$loginPort".replace("http", "ws")
}
// endregion
