/*
 * Binds one LocalCategory's seven fields to positions 1 to 7 of an insert statement, in the same
 * column order the row mappers read them back.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalCategory
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplInsertClosure(
  private val category: LocalCategory,
  private val impl: LocalCategoryQueriesImpl,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, category.user_id)
    statement.bindString(2, category.image_url)
    // The type is encoded to text through LocalCategoryAdapter, and a null type binds null.
    statement.bindString(3, category.type?.let { impl.database.LocalCategoryAdapter.typeAdapter.encode(it) })
    statement.bindString(4, category.code)
    statement.bindLong(5, category.position?.toLong())
    statement.bindString(6, category.name)
    // true binds 1 and false binds 0, matching the readers that treat only 1 as true.
    statement.bindLong(7, category.is_show?.let { if (it) 1L else 0L })
  }
}
