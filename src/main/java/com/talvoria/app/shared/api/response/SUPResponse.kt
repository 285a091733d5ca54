/*
 * Carries a response envelope with a status, numeric code, success flag, message, stack trace and
 * typed Data.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only Data has a default, so decoding tolerates a missing Data key.
 */
@Serializable
data class SUPResponse<T>(
    @SerialName("Status")
    val status:String,
    @SerialName("Code")
    val code:Int,
    @SerialName("Msg")
    val msg:String?,
    @SerialName("StackTrace")
    val stackTrace:String?,
    @SerialName("Data")
    val data:T? = null,
    @SerialName("Success")
    val success:Boolean,
)
