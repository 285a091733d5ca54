package com.talvoria.app.shared.jsplugin

import kotlinx.serialization.Serializable

/**
 * JS插件响应 - 通用泛型响应模型
 */
@Serializable
data class JsPluginResponse<T>(
    val isSuccess: Boolean,
    val pluginId: String,
    val permissionGranted: Boolean,
    val errorMsg: String? = null,
    val data: T? = null
)
