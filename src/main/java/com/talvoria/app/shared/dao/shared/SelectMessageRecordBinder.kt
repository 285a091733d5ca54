/*
 * Takes the selected record's values from the query object and binds account_no to placeholder 1,
 * to_no to 2 and user_name to 3.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectMessageRecordBinder<out T : Any>(
  private val query: ChatMessageRecordQueriesImpl.SelectMessageRecordQuery<out T>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, query.account_no)
    statement.bindString(2, query.to_no)
    statement.bindString(3, query.user_name)
  }
}
