package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 监控预览地址 */
@Serializable
data class PreviewURL(
    val url: String? = null,
)
