/*
 * Binds common position, user id and code to parameters 1, 2 and 3 of a prepared statement.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplUpdateModuleCommonClosure(
  private val common_position: kotlin.Int?,
  private val user_id: kotlin.String,
  private val code: kotlin.String
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // A null common position binds NULL rather than a number.
    statement.bindLong(1, common_position?.toLong())
    statement.bindString(2, user_id)
    statement.bindString(3, code)
  }
}
