/*
 * Decodes a chat message packet from JSON into MessageData and converts it to a ChatMessageBean,
 * building nested file and sender beans from the same fields. parseMessageType gives a lenient
 * string-to-MessageType lookup beside the serializer's own enum mapping.
 */
package com.talvoria.app.shared.chat.data

import com.talvoria.app.shared.chat.data.MessageType.*
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matches the string against each constant's type; any unmatched value, including those of
 * AI_FILE, SEND_REPLY and SEND_UN_REPLY, yields NORMAL, so INVALID is never returned. Example:
 * "withdraw" gives WITHDRAW, "ai_file" gives NORMAL.
 */
fun parseMessageType(string: String): MessageType {
    return when (string) {
        NORMAL.type -> NORMAL
        REPLY.type -> REPLY
        INVITED.type -> INVITED
        INVITE.type -> INVITE
        READ.type -> READ
        IMAGE_TEXT.type -> IMAGE_TEXT
        IMAGE.type -> IMAGE
        VIDEO.type -> VIDEO
        FILE.type -> FILE
        AUDIO.type -> AUDIO
        SUBJECT.type -> SUBJECT
        SYSTEM.type -> SYSTEM
        UC_MESSAGE.type -> UC_MESSAGE
        WITHDRAW.type -> WITHDRAW
        else -> NORMAL
    }
}

/**
 * id, from, to, packetType, type and typeOfMessage have no default, so JSON decoding needs them;
 * every other field falls back to its default when absent.
 */
@Serializable
data class MessageData(
    @SerialName("id")
    val id: String,                  // 消息ID
    @SerialName("from")
    val from: String,                // 发送者
    @SerialName("to")
    val to: String,                  // 接收者
    @SerialName("jidnickname")
    val fromUserName: String = "",   // 发送者用户名
    @SerialName("jidaccount")
    val fromUserNo: String = "",
    @SerialName("packettype")
    val packetType: PacketType,      // 消息包类型
    @SerialName("type")
    val type: MessageChatType,       // 消息聊天类型
    @SerialName("typeofmessage")
    val typeOfMessage: MessageType,
    @SerialName("body")
    val body: String = "",           // 消息内容
    @SerialName("date")
    val date: String = "",           // 消息日期
    @SerialName("packetid")
    var packetId: String = "",       // 消息包ID
    @SerialName("subject")
    val subject: String = "",        // 消息主题
    @SerialName("invite")
    val invite: List<InviteVo>? = null,
    @SerialName("roomid")
    var roomId: String = "",         // 房间ID
    @SerialName("roomname")
    val roomName: String = "",       // 房间名称
    @SerialName("roomnickname")
    val roomNickName: String = "",   // 房间昵称
    // 文件相关
    @SerialName("fileid")
    val fileId: String = "",
    @SerialName("filename")
    val fileName: String = "",
    @SerialName("filesize")
    val fileSize: String = "",
    @SerialName("filetype")
    val fileType: String = "",
    @SerialName("fileurl")
    val fileUrl: String = "",
    // @我相关
    @SerialName("jids")
    val jidList: String = "",        // 被@的人列表
    @SerialName("remindall")
    val remindAll: String = ""          // 是否@所有人
) {

    // accountNo is supplied by the caller, not taken from the packet. The file bean's fileType is
    // filled from typeOfMessage rather than the fileType string, and the sender's userNo uses
    // getUserName on fromUserNo, falling back to the same call on from when that result is blank.
    fun toChatMessageBean(accountNo: String): ChatMessageBean {
        return ChatMessageBean(
            msgId = id,
            fromNo = from,
            accountNo = accountNo,
            toNo = to,
            msgContent = body,
            sendTime = date,
            1L,
            chatFileInfoBean = ChatFileInfoBean(
                fileId = fileId,
                fileName = fileName,
                fileSize = fileSize,
                fileUrl = fileUrl,
                fileType = typeOfMessage

            ),
            msgType = typeOfMessage,
            msgChatType = type,
            packetId = packetId,
            senderInfoBean = ChatUserInfoBean(
                userNo = fromUserNo.getUserName().ifBlank { from.getUserName() },
                roomName = roomNickName,
                userName = fromUserName
            )
        )
    }

    // Returns the text after the last slash, or the input unchanged when it has none; the
    // parameter shadows the from property. Example: "room@host/alice" gives "alice".
    fun groupTransferUserName(from: String): String {
        return if (from.contains("/")) {
            from.split("/").last()
        } else {
            from
        }
    }
}
