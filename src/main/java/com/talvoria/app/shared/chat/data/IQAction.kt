/*
 * Enumerates the IQ actions as exact lowercase wire strings. kotlinx serialization encodes and
 * decodes each constant by its @SerialName string. The action property repeats that same string
 * for code that needs the raw value.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IQAction(val action: String) {
    @SerialName("login")
    LOGIN("login"),
    @SerialName("pushnotification")
    PUSH_NOTIFICATION("pushnotification"),
    @SerialName("vcard")
    VCARD("vcard"),
    @SerialName("filetoken")
    FILE_TOKEN("filetoken"),
    @SerialName("userofflinetime")
    USER_OFFLINE_TIME("userofflinetime"),
    @SerialName("grouplist")
    GROUP_LIST("grouplist"),
    @SerialName("groupinfo")
    GROUP_INFO("groupinfo"),
    @SerialName("groupdetailinfo")
    GROUP_DETAIL_INFO("groupdetailinfo"),
    @SerialName("groupmember")
    GROUP_MEMBER("groupmember"),
    /**
     * Encoded and decoded as moveoutgrouponnick, not by the constant's name.
     */
    @SerialName("moveoutgrouponnick")
    MOVE_OUT_GROUP_ON_JID("moveoutgrouponnick"),
    @SerialName("destroygroup")
    DESTROY_GROUP("destroygroup"),
    @SerialName("logout")
    LOGOUT("logout"),
    @SerialName("creategroupsubmit")
    CREATE_GROUP_SUBMIT("creategroupsubmit"),
    @SerialName("creategroupfield")
    CREATE_GROUP_FIELD("creategroupfield"),
    @SerialName("bookmarks")
    BOOKMARKS("bookmarks"),
    @SerialName("kick")
    KICK("kick"),
    @SerialName("error")
    ERROR("error"),
    @SerialName("domain")
    DOMAIN("domain"),
    /**
     * PING and PONG are separate constants, each with its own wire string.
     */
    @SerialName("ping")
    PING("ping"),
    @SerialName("pong")
    PONG("pong"),
    @SerialName("close")
    CLOSE("close"),
}
