/*
 * Fills the parameters of the delete-by-codes statement: the user id always takes slot 1, then
 * each code takes the next slot in iteration order. An empty collection binds only the user id.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplDeleteAllNotInCodesClosure(
  private val user_id: String,
  private val codes: Collection<String>
) : Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, user_id)
    var argIndex = 0
    // codes are bound after user_id, starting at index 2
    codes.forEach { code ->
      statement.bindString(argIndex + 2, code)
      argIndex++
    }
  }
}
