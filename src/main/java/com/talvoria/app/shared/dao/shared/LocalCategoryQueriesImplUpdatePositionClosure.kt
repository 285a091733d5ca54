/*
 * Binds the nullable position to index 1, then user id and code to 2 and 3.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplUpdatePositionClosure(
  private val position: Int?,
  private val userId: String,
  private val code: String,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    // The Int widens to Long, and null binds null rather than 0.
    statement.bindLong(1, position?.toLong())
    statement.bindString(2, userId)
    statement.bindString(3, code)
  }
}
