/*
 * Holds one conversation-list entry for a user under an account: the peer (to_no), group flag,
 * unread total, last update time, pin flag and remark, all nullable.
 */
package com.talvoria.app.shared.dao

/**
 * imservice：历史聊天记录详情数据类
 */

data class ChatMessageRecord(
    val account_no: String?, //账号编号
    val user_name: String?,//用户名
    val nick_name: String?, //昵称
    val to_no: String?,//与谁发送消息
    val is_group: Boolean?,//是否群聊
    val unread_total: Int?,//未读消息数
    val update_date: Long?,//修改日期
    val is_stick: Boolean?,//是否置顶
    val remark: String?//备注
) {
    /**
     * Multi-line dump of all nine fields, with the margins trimmed at the bars.
     */
    override fun toString(): String = """
        |ChatMessageRecord [
        |  account_no: $account_no
        |  user_name: $user_name
        |  nick_name: $nick_name
        |  to_no: $to_no
        |  is_group: $is_group
        |  unread_total: $unread_total
        |  update_date: $update_date
        |  is_stick: $is_stick
        |  remark: $remark
        |]
        """.trimMargin()
}
