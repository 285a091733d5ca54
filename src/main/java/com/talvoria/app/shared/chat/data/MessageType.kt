/*
 * Message content kinds, each SerialName matching its type string so the serializer and
 * parseMessageType agree on wire values.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MessageType(val type: String) {
    /**
     * INVALID is reachable only through deserialization; parseMessageType never returns it.
     */
    @SerialName("")
    INVALID(""),
    @SerialName("normal")
    NORMAL("normal"),
    @SerialName("reply")
    REPLY("reply"),
    @SerialName("read")
    READ("read"),
    @SerialName("imagetext")
    IMAGE_TEXT("imagetext"),
    @SerialName("image")
    IMAGE("image"),
    @SerialName("video")
    VIDEO("video"),
    @SerialName("file")
    FILE("file"),
    /**
     * AI_FILE, SEND_REPLY and SEND_UN_REPLY decode through the serializer, but parseMessageType
     * maps their strings to NORMAL.
     */
    @SerialName("ai_file")
    AI_FILE("ai_file"),
    @SerialName("audio")
    AUDIO("audio"),
    @SerialName("subject")
    SUBJECT("subject"),
    @SerialName("ucmessage")
    UC_MESSAGE("ucmessage"),
    @SerialName("invite")
    INVITE("invite"),
    @SerialName("invited")
    INVITED("invited"),
    @SerialName("sendreply")
    SEND_REPLY("sendreply"),
    @SerialName("unsendreply")
    SEND_UN_REPLY("unsendreply"),
    @SerialName("system")
    SYSTEM("system"),
    @SerialName("withdraw")
    WITHDRAW("withdraw")
}
