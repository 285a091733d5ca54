/*
 * Binds only the user id, at position 1, for the common-module query that checks right keys. No
 * other parameter is set.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplGetCommonModuleWithRightKeysPermissionQueryExecuteClosure(
  private val query: LocalModuleQueriesImpl.GetCommonModuleWithRightKeysPermissionQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.user_id)
  }
}
