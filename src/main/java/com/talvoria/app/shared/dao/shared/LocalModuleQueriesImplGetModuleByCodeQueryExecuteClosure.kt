/*
 * Binds the module lookup's parameters: the user id at position 1 and the module code at position
 * 2, both taken from the query object.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplGetModuleByCodeQueryExecuteClosure(
  private val query: LocalModuleQueriesImpl.GetModuleByCodeQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.user_id)
    statement.bindString(2, query.code)
  }
}
