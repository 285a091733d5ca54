/*
 * Binds parameters for a delete by categories: each entry binds at its index plus one, and the
 * user id goes last.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplDeleteByCodesClosure2(
  private val categories: Collection<String>,
  private val userId: String,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    // Positions are 1-based, so index 0 binds to 1.
    categories.forEachIndexed { index: Int, categories: String -> statement.bindString(index + 1,
        categories) }
    // An empty collection puts userId at position 1.
    statement.bindString(categories.size + 1, userId)
  }
}
