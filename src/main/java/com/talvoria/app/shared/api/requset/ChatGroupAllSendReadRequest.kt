/*
 * Serializable request carrying room, sender and read entries; the entry list is written under the
 * key tolist.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatGroupAllSendReadRequest(
    val roomjid: String,
    val from: String,
    @SerialName(value = "tolist")
    val toReadList: List<ReadBean>
)
