/*
 * Serializable chat group details: names, a mutable subject, an id and members.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.chat.data.GroupMemberData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * chinaGroupName maps to the serialized key chinagroupname.
 */
@Serializable
data class ChatGroupInfo(
    @SerialName("chinagroupname")
    val chinaGroupName: String,
    var subject: String,
    val id: String,
    val list: List<GroupMemberData>
)
