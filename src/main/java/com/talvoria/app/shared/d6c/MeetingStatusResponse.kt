/*
 * Describes a status reply decoded with kotlinx.serialization, mapping each capitalized JSON key
 * to a property.
 */
package com.talvoria.app.shared.d6c

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is absent.
 */
@Serializable
data class MeetingStatusResponse(
    @SerialName("Data")
    val `data`: Boolean,
    @SerialName("Status")
    val status: String,
    @SerialName("Code")
    val code: Int,
    @SerialName("ErrorMsg")
    val errorMsg: String,
    @SerialName("Msg")
    val msg: String,
    @SerialName("TraceId")
    val traceId: String,
    @SerialName("Success")
    val success: Boolean
)
