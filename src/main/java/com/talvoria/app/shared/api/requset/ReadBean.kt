package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 群消息已读：发送人jid及其消息id */
@Serializable
class ReadBean(
    val jid: String,
    val ids: Array<String>
)
