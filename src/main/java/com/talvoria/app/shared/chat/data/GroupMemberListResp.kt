/*
 * Models a group member list reply: id, sender, recipient, packet type (JSON key "packettype"),
 * action, and the member entries.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupMemberListResp(
    val id: String,
    val from: String,
    val to: String,
    @SerialName("packettype")
    val packetType: PacketType,
    val action: IQAction,
    val value:List<GroupMemberData>
)
