/*
 * Binds the shown-categories query's single parameter, putting user_id at position 1 each time the
 * query executes.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplGetShowCategoriesQueryExecuteClosure(
  private val query: LocalCategoryQueriesImpl.GetShowCategoriesQuery<*>,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.user_id)
  }
}
