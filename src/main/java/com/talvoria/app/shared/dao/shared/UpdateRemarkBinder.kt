/*
 * Binds the new remark to placeholder 1, followed by account_no, to_no and user_name in
 * placeholders 2 to 4. A null remark binds NULL.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateRemarkBinder(
  private val remark: String?,
  private val account_no: String?,
  private val to_no: String?,
  private val user_name: String?
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, remark)
    statement.bindString(2, account_no)
    statement.bindString(3, to_no)
    statement.bindString(4, user_name)
  }
}
