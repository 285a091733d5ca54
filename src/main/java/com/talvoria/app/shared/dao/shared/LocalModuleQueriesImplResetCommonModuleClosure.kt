/*
 * Fills a prepared statement's first parameter with the user id given at construction.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplResetCommonModuleClosure(
  private val user_id: kotlin.String
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, user_id)
  }
}
