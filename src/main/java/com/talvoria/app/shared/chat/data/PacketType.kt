/*
 * Top-level packet kinds; each SerialName equals its type string, usable for decoding or direct
 * comparison.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PacketType(val type: String) {
    @SerialName("presence")
    PRESENCE("presence"),

    @SerialName("message")
    MESSAGE("message"),

    @SerialName("iq")
    IQ("iq"),
}
