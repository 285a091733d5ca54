package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 撤回消息（/netcall/plugins/chinagroup/withdrawmessage） */
@Serializable
data class WithdrawMessageReq(
    @SerialName("id")
    val id: String,
    @SerialName("from")
    val from: String,
    @SerialName("to")
    val to: String,
    @SerialName("type")
    val type: String,
    @SerialName("body")
    val body: String,
    @SerialName("msgid")
    val msgId: String,
)
