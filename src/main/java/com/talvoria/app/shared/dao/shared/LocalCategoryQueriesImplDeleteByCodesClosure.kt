/*
 * Binds parameters for a delete by codes: the codes fill positions 1 to n in iteration order, then
 * the user id follows.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplDeleteByCodesClosure(
  private val codes: Collection<String>,
  private val userId: String,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    codes.forEachIndexed { index: Int, codes: String -> statement.bindString(index + 1, codes) }
    // With three codes, userId binds at position 4.
    statement.bindString(codes.size + 1, userId)
  }
}
