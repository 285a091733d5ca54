/*
 * Binds only the user id and code, at indexes 1 and 2, with no other values set.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplUpdateToHiddenClosure(
  private val userId: String,
  private val code: String,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, userId)
    statement.bindString(2, code)
  }
}
