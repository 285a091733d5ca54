/*
 * Converts each row of the shown-categories query into the mapper's result, reading the seven
 * columns by index and adapting their types.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.CategoryType
import com.squareup.sqldelight.db.SqlCursor

internal class LocalCategoryQueriesImplGetShowCategoriesClosure<T>(
  private val mapper: Function7<String?, String?, CategoryType?, String?, Int?, String?, Boolean?,
      T>,
  private val impl: LocalCategoryQueriesImpl,
) : Function1<SqlCursor, T> {
  public override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2)?.let { impl.database.LocalCategoryAdapter.typeAdapter.decode(it) },
      cursor.getString(3),
      cursor.getLong(4)?.toInt(),
      cursor.getString(5),
      cursor.getLong(6)?.let { it == 1L }
  )
}
