/*
 * Presence actions decoded by SerialName only; unlike the other enums here there is no type
 * string, so mapping goes through the serializer.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PresenceAction {
    @SerialName("online")
    ONLINE,

    @SerialName("creategroupmuc")
    CREATE_GROUP,

    @SerialName("leavegroup")
    LEAVE_GROUP,

    @SerialName("joingroup")
    JOIN_GROUP,

    @SerialName("destroygroup")
    DESTROY_GROUP,

    @SerialName("mucupdate")
    MUC_UPDATE,

    @SerialName("")
    INVALID,
}
