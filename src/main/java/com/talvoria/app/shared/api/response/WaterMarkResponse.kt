/*
 * Decodes a JSON reply with capitalized Success and Data keys; only success is required, and error
 * and waterMark default to empty strings.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WaterMarkResponse(
    @SerialName("Success")
    val success: Boolean,
    var error: String = "",
    @SerialName("Data")
    var waterMark: String = ""
)
