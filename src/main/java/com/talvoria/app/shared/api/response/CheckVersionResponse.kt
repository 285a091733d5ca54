/*
 * Holds a version-check reply decoded with kotlinx.serialization; every field has a default, so
 * any absent key decodes to an empty string or false.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckVersionResponse(
    @SerialName("dowloadaddress")
    var downloadAddress: String = "",
    @SerialName("newversion")
    val newVersion: String = "",
    @SerialName("update")
    val update: Boolean = false,
    @SerialName("describe")
    val describe: String = "",
    var neglectUpdateVersion: String = ""
)
