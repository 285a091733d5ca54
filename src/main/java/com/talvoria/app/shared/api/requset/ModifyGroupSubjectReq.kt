/*
 * Serializable request body carrying a user JID, group JID and subject; both JID fields serialize
 * under lowercase keys.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModifyGroupSubjectReq(
    @SerialName("userjid")
    val userJid: String,
    @SerialName("chinagroupjid")
    val chinaGroupJid: String,
    var subject: String,
)
