/*
 * Binds a badge number, user id and code to a prepared statement's parameters 1 to 3 in that
 * order.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplUpdateModuleBadgeNumberClosure(
  private val badge_number: kotlin.Int?,
  private val user_id: kotlin.String,
  private val code: kotlin.String
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // A null badge number binds NULL.
    statement.bindLong(1, badge_number?.toLong())
    statement.bindString(2, user_id)
    statement.bindString(3, code)
  }
}
