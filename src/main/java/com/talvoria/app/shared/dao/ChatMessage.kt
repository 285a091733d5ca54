/*
 * Holds one stored chat message row: sender, receiver, content, send time, unread count, and
 * optional file and reply fields. Every field except the numeric id is nullable. The nested
 * Adapter carries the ColumnAdapter that converts message_chat_type between MessageChatType and
 * its String column form, so the database layer can read and write that one non-primitive field.
 */
package com.talvoria.app.shared.dao

import com.talvoria.app.shared.chat.data.MessageChatType
import com.squareup.sqldelight.ColumnAdapter

/**
 * imservice：聊天记录数据类
 */
data class ChatMessage(
    val id: Long,//id
    val msg_id: String?,//消息id
    val from_no: String?,//消息来源编号
    val from_name: String?,//消息来源名字
    val group_name: String?,//消息所属群组
    val account_no: String?,//账号编号
    val to_no: String?,//消息接收编号
    val msg_type: String?,//消息类型
    val msg_content: String?,//消息内容
    val msg_send_time: String?,//消息发送时间
    val unread_num: Long?,//未读数
    val message_chat_type: MessageChatType?,//会话消息类型
    val file_id: String?,//文件id
    val file_name: String?,//文件名称
    val file_size: String?,//文件大小
    val file_url: String?,//文件url
    val from_real_no: String?,//真实消息来源编号
    val is_reply: Boolean?,//是否回复
    val remind_ids: String?//提醒ids
) {
    class Adapter(val message_chat_typeAdapter: ColumnAdapter<MessageChatType, String>)

    /**
     * Prints every field on its own line. trimMargin drops the indentation up to each leading bar,
     * so the output starts at "ChatMessage [" and each field is indented by two spaces.
     */
    override fun toString(): String = """
        |ChatMessage [
        |  id: $id
        |  msg_id: $msg_id
        |  from_no: $from_no
        |  from_name: $from_name
        |  group_name: $group_name
        |  account_no: $account_no
        |  to_no: $to_no
        |  msg_type: $msg_type
        |  msg_content: $msg_content
        |  msg_send_time: $msg_send_time
        |  unread_num: $unread_num
        |  message_chat_type: $message_chat_type
        |  file_id: $file_id
        |  file_name: $file_name
        |  file_size: $file_size
        |  file_url: $file_url
        |  from_real_no: $from_real_no
        |  is_reply: $is_reply
        |  remind_ids: $remind_ids
        |]
        """.trimMargin()
}
