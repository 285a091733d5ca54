/*
 * Serializable message record; its dateTime property reads and writes the serialized key "when".
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UcMessage(
    val pushData: String,
    val title: String,
    val msgContent: String,
    @SerialName("when")
    val dateTime: String,
    val moduleType: String
)
