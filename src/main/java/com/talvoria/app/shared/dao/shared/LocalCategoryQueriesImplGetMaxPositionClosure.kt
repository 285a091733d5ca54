/*
 * Passes column 0 of the max-position row, read as a nullable Long, straight to the mapper.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlCursor

internal class LocalCategoryQueriesImplGetMaxPositionClosure<T>(
  private val mapper: Function1<Long?, T>,
) : Function1<SqlCursor, T> {
  public override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)
  )
}
