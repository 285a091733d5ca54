/*
 * Binds the user id at position 1 and the category at position 2 for the category query that
 * checks right keys. The order must stay aligned with the statement.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplGetModuleByCategoryWithRightKeyPermissionQueryExecuteClosure(
  private val query: LocalModuleQueriesImpl.GetModuleByCategoryWithRightKeyPermissionQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.user_id)
    statement.bindString(2, query.category)
  }
}
