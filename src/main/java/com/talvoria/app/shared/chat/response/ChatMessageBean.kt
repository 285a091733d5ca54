/*
 * A serializable chat message whose computed properties pick the identity to display. In group
 * chats the sender's profile overrides the raw fromNo. Any message can be turned into a
 * conversation-list row by toMessageBeanListRecord. Most fields are var, so code holding a message
 * can change it in place.
 */
package com.talvoria.app.shared.chat.response

import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.getUserName
import kotlinx.serialization.Serializable

const val REMIND_SELECT_ALL = "select_all"

/**
 * 信息bean
 */
@Serializable
data class ChatMessageBean(
    val msgId: String,  //id
    var fromNo: String,  //从哪里发来，userNo(同一个账号)
    val accountNo: String,  //本地id(log)
    var toNo: String = "",  //发去哪里  userId or groupId(同一个账号)
    var msgContent: String,  //消息内容
    var sendTime: String,  //时间戳
    var unReadNum: Long = 0,  //未读消息数量
    var isMine: Boolean = true, //是否是自己发送的
    var chatFileInfoBean: ChatFileInfoBean? = null,  //文件item
    var msgType: MessageType = MessageType.NORMAL,  //消息类型(撤回也存在于此)
    var msgChatType: MessageChatType,  //聊天类型（单聊，群聊）
    var senderInfoBean: ChatUserInfoBean? = null, //发送人的详细信息(会话列表，一对多)
    var chatUserInfoBean: ChatUserInfoBean? = null, //接受人的详细信息(会话列表，一对一)
    var packetId: String? = null,
    var isSendError: Boolean = false, //消息是否发送失败，针对于自己的消息对象
    var isReconnect: Boolean = false,  //重连标记
    var remindIds: String = ""  //@符号
) {
    //用户账号，看起来短一点
    val fromShortName get() = fromNo.getUserName()
    val toShortName get() = toNo.getUserName()

    /**
     * Derived from msgChatType on every read; fromUserNo relies on it.
     */
    val isGroup: Boolean get() {
        return msgChatType == MessageChatType.GROUP_CHAT
    }

    /**
     * In a group chat with a non-empty sender userNo, that userNo is returned; otherwise fromNo
     * is, so a one-to-one message always yields fromNo.
     */
    val fromUserNo: String get() {
        var userNo = fromNo
        val senderUserNo = senderInfoBean?.userNo
        if (isGroup && !senderUserNo.isNullOrEmpty()) {
            userNo = senderUserNo
        }
        return userNo
    }

    val fromUserName: String get() {
        // An empty userName counts as missing, so fromNo is used both when senderInfoBean is null
        // and when its userName is empty.
        return senderInfoBean?.userName.takeIf { !it.isNullOrEmpty() } ?: fromNo
    }

    fun getToUserName(): String {
        // userName is non-nullable, so toNo is used only when senderInfoBean is null, and an empty
        // name is returned unchanged.
        return senderInfoBean?.userName ?: toNo
    }

    /**
     * Arguments are positional, so their order must match MessageRecordListBean's constructor; the
     * sixth is fixed to false, and a missing sender icon or room name becomes an empty string.
     */
    fun toMessageBeanListRecord(): MessageRecordListBean {
        return MessageRecordListBean(
            fromNo,
            accountNo,
            toNo,
            isGroup = msgChatType == MessageChatType.GROUP_CHAT,
            unReadNum,
            false,
            senderInfoBean?.userHeadIcon ?: "",
            senderInfoBean?.roomName ?: "",
            msgContent,
            sendTime
        )
    }
}
