/*
 * A serializable chat user profile; every field defaults to an empty string, so input missing some
 * fields still decodes.
 */
package com.talvoria.app.shared.chat.response

import kotlinx.serialization.Serializable

@Serializable
data class ChatUserInfoBean(
    val userNo: String  = "",
    val accountNo: String  = "",
    val userName: String = "",
    val roomName: String = "", //群聊时某个成员可设置在群中的名字
    val userPetName: String = "", //好友备注
    val userHeadIcon: String = "",
)
