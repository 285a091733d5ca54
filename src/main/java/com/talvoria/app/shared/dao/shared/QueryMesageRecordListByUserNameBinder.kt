/*
 * Each time the statement runs, reads user_name and account_no from the query object and binds
 * them to placeholders 1 and 2 in that order.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class QueryMesageRecordListByUserNameBinder<out T : Any>(
  private val query: ChatMessageRecordQueriesImpl.QueryMesageRecordListByUserNameQuery<out T>
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, query.user_name)
    statement.bindString(2, query.account_no)
  }
}
