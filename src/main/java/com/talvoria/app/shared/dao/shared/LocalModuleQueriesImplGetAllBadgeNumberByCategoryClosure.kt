/*
 * Builds each result row by reading the first column as a nullable double and passing it to the
 * supplied mapper.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlCursor

internal class LocalModuleQueriesImplGetAllBadgeNumberByCategoryClosure<R>(
  private val mapper: (Double?) -> R
) : Function1<SqlCursor, R> {
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    cursor.getDouble(0)
  )
}
