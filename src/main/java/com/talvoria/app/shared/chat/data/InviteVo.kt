/*
 * Invite entry read from JSON by id and group flag; inviteName is transient, so decoding always
 * leaves its default.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class InviteVo(
    @SerialName("id")
    var inviteId: String,
    @SerialName("isgroup")
    val isGroup: Boolean,
    @Transient
    val inviteName: String = ""
)
