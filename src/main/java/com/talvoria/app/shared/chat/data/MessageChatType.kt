/*
 * Chat kinds a message can belong to; each constant's SerialName equals its type string, so
 * serialized and hand-built values agree.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MessageChatType(val type: String) {
    @SerialName("chat")
    SINGLE_PERSON_CHAT("chat"),
    @SerialName("groupchat")
    GROUP_CHAT("groupchat"),
    @SerialName("aiMessage")
    AI_MESSAGE("aiMessage"),
    @SerialName("normal")
    BROADCAST("normal"),
    @SerialName("ucmessage")
    UC_MESSAGE("ucmessage"),
    @SerialName("")
    INVALID("")
}
