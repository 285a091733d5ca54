/*
 * Holds a chat group's identity, name, icon, owner and members; the member list defaults to a new
 * empty ArrayList.
 */
package com.talvoria.app.shared.chat.response

data class ChatGroupInfoBean(
    val groupId: String,
    val accountNo: String,              //创建群的账号
    val groupRoomName: String,          //群的名字
    val groupIcon: String,              //群的头像
    val groupOwnerId: String,           //群主的userNo
    val groupMemberList: ArrayList<ChatUserInfoBean> = arrayListOf(),
)
