/*
 * Pairs a jid with a nick; it has no Serializable annotation.
 */
package com.talvoria.app.shared.api.requset

data class ChatGroupMoveOutBean(
    val jid: String,
    val nick: String
)
