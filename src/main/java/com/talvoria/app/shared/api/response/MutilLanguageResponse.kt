package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * APP 多语言字典（key -> 文字）
 */
@Serializable
data class MutilLanguageResponse(
    @SerialName("Msg") val msg: String? = null,
    @SerialName("Data") val data: Map<String, String> = emptyMap()
)
