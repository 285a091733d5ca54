/*
 * Serializable reply model that maps capitalized wire keys such as Suss and Msg onto readable
 * Kotlin properties.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has an empty or false default, so kotlinx decoding tolerates missing keys.
 */
@Serializable
data class OftenUseUpdateResponse(
    @SerialName("Ex") val ex: String = "",
    @SerialName("Msg") val message: String = "",
    @SerialName("ShowMsg") val showMsg: Boolean = false,
    @SerialName("Suss") val success: Boolean = false,
    @SerialName("Xml") val xml: String = ""
)
