/*
 * Builds a ChatMessageRecord from the nine values the list cursor mapper reads, passing them
 * through unchanged, so its parameter order must match that column order.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ChatMessageRecord

internal val GET_MESSAGE_RECORD_LIST_ROW_FACTORY: (account_no: String?, user_name: String?, to_no:
    String?, nick_name: String?, is_group: Boolean?, unread_total: Int?, update_date: Long?,
    is_stick: Boolean?, remark: String?) -> ChatMessageRecord = { account_no, user_name, to_no,
    nick_name, is_group, unread_total, update_date, is_stick, remark ->
  ChatMessageRecord(account_no, user_name, to_no, nick_name, is_group, unread_total, update_date,
      is_stick, remark)
}
