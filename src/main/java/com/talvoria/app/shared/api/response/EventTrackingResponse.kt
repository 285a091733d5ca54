/*
 * Models a serialized reply reporting whether event tracking succeeded, plus a message.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventTrackingResponse(
    @SerialName("success")
    val success: Boolean,
    @SerialName("message")
    val message: String
)
