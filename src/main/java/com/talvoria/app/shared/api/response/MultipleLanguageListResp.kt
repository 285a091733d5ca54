/*
 * Decodes a message, a code and a string-to-string map from the JSON keys Msg, Code and Data.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys give a null msg, a code of 200 and an empty map, but an explicit JSON null for Code
 * stays null.
 */
@Serializable
data class MultipleLanguageListResp(
    @SerialName("Msg") val msg: String? = null,
    @SerialName("Code") val code: Int? = 200,
    @SerialName("Data") val data: Map<String, String> = emptyMap()
)
