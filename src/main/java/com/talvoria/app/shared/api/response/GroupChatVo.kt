package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 群聊列表项 */
@Serializable
data class GroupChatVo(
    @SerialName("chinagroupname")
    val groupName: String = "",
)
