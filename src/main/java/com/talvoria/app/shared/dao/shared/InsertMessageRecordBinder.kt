/*
 * Binds a new message record's eight values to placeholders 1 to 8, with each Boolean stored as 1
 * or 0 and the unread count widened to Long.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertMessageRecordBinder(
  private val account_no: String?,
  private val user_name: String?,
  private val to_no: String?,
  private val nick_name: String?,
  private val is_group: Boolean?,
  private val unread_total: Int?,
  private val is_stick: Boolean?,
  private val update_date: Long?
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, account_no)
    statement.bindString(2, user_name)
    statement.bindString(3, to_no)
    statement.bindString(4, nick_name)
    // A null Boolean binds NULL rather than 0, so an unset flag stays distinct from false.
    statement.bindLong(5, is_group?.let { if (it) 1L else 0L })
    statement.bindLong(6, unread_total?.toLong())
    // Here is_stick comes before update_date, the reverse of the column order the cursor mappers
    // read. Remark has no placeholder.
    statement.bindLong(7, is_stick?.let { if (it) 1L else 0L })
    statement.bindLong(8, update_date)
  }
}
