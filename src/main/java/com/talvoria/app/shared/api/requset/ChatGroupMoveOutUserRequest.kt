/*
 * Holds a user jid, a group jid and an array of jid-nick pairs; equals and hashCode are overridden
 * so param compares by contents, not by array identity.
 */
package com.talvoria.app.shared.api.requset

data class ChatGroupMoveOutUserRequest(
    val userJid: String,
    val chinaGroupJid: String,
    val param: Array<ChatGroupMoveOutBean>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ChatGroupMoveOutUserRequest

        if (userJid != other.userJid) return false
        if (chinaGroupJid != other.chinaGroupJid) return false
        if (!param.contentEquals(other.param)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userJid.hashCode()
        result = 31 * result + chinaGroupJid.hashCode()
        // Must stay paired with contentEquals above so that equal requests hash equally.
        result = 31 * result + param.contentHashCode()
        return result
    }
}
