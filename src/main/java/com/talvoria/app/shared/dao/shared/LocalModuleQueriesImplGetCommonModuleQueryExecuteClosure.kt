/*
 * Binds the common-module query's user id as its only parameter, at position 1, before the
 * statement runs.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplGetCommonModuleQueryExecuteClosure(
  private val query: LocalModuleQueriesImpl.GetCommonModuleQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.user_id)
  }
}
