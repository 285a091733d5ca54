/*
 * Binds new badge number and refused values, then user id and code, to a prepared statement's four
 * parameters.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplUpdateModuleBadgeNumberAndRefusedClosure(
  private val badge_number: kotlin.Int?,
  private val refused: kotlin.Boolean?,
  private val user_id: kotlin.String,
  private val code: kotlin.String
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, badge_number?.toLong())
    // true binds 1, false binds 0, and null binds NULL.
    statement.bindLong(2, refused?.let { if (it) 1L else 0L })
    statement.bindString(3, user_id)
    statement.bindString(4, code)
  }
}
