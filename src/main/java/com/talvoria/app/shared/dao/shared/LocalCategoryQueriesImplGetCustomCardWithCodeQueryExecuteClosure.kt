/*
 * Binds the code lookup's parameters, with the user id at position 1 and then each code in
 * iteration order.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplGetCustomCardWithCodeQueryExecuteClosure(
  private val query: LocalCategoryQueriesImpl.GetCustomCardWithCodeQuery<*>,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    // With codes [a, b], a binds to 2 and b to 3.
    statement.bindString(1, query.user_id)
    // Codes follow the user id, starting at parameter 2
    query.code.forEachIndexed { index: Int, query: String -> statement.bindString(index + 2,
        query) }
  }
}
