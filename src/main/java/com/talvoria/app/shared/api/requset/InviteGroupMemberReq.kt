/*
 * Holds a group-member invitation request for kotlinx.serialization: user and group identifiers
 * under lowercase wire keys, plus an InviteVo list, so InviteVo must itself be serializable.
 */
package com.talvoria.app.shared.api.requset

import com.talvoria.app.shared.chat.data.InviteVo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteGroupMemberReq(
    @SerialName("userjid")
    val userJid: String,
    @SerialName("chinagroupjid")
    val chinaGroupJid: String,
    @SerialName("chinagroupname")
    val chinaGroupName: String,
    val invite: List<InviteVo>
)
