package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * IQ消息包，value为具体请求/响应
 */
@Serializable
data class IQData<T>(
    val id: String,
    val from: String,
    val to: String,
    @SerialName("packettype")
    val packetType: PacketType,
    val action: IQAction,
    val value: T
)
