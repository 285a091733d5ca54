/*
 * Serializable reply holding a status string and an error message.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key "errormsg" maps to errorMsg, and status keeps its own name.
 */
@Serializable
data class MessageSettingSaveResponse(
    @SerialName("errormsg") val errorMsg: String,
    val status: String
)
