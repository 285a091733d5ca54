package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Presence packet data.
 * Fields after [action] are optional and fall back to their defaults when absent.
 */
@Serializable
data class PresenceData(
    val id: String,
    val from: String,
    val to: String,
    @SerialName("packettype") val packetType: PacketType,
    val action: PresenceAction,
    val name: String = "",
    val since: String = "",
    val reason: String = "",
    val type: String? = null,
    val status: String = "",
    val other: String = "",
)
