/*
 * Binds the new stick flag to placeholder 1 as 1, 0 or NULL, then binds account_no, to_no and
 * user_name to placeholders 2 to 4.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class StickMessageRecordBinder(
  private val is_stick: Boolean?,
  private val account_no: String?,
  private val to_no: String?,
  private val user_name: String?
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindLong(1, is_stick?.let { if (it) 1L else 0L })
    statement.bindString(2, account_no)
    statement.bindString(3, to_no)
    statement.bindString(4, user_name)
  }
}
