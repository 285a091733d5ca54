/*
 * Decodes shared response fields, mapping the keys phid and loginid to properties; missing keys
 * become empty strings.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCommon(
    @SerialName("phid") val phId: String = "",
    @SerialName("loginid") val loginId: String = "",
    val module: String = ""
)
