/*
 * Holds one authentication record decoded with kotlinx.serialization; four properties read
 * lowercase JSON keys, and the rest use their own names.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only loginDate may be absent from the input, where it becomes null; a missing key for any other
 * property makes decoding fail.
 */
@Serializable
data class AuthInfoEntity(
    val authId: String,
    val authStat: String,
    val cellPhoneNumber: String,
    @SerialName("creationdate")
    val creationDate: String,
    val deviceCode: String,
    val deviceName: String,
    val esn: String,
    @SerialName("extraparams")
    val extraParams: String,
    @SerialName("logindate")
    val loginDate: String? = null,
    val type: String,
    val username: String
)
