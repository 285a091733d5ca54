package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 群成员 */
@Serializable
data class GroupMemberData(
    val affiliation: String,  //群中身份，owner为群主
    val jid: String,
    val nick: String
)
