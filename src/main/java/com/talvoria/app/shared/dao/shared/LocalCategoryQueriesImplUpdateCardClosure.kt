/*
 * Serves as the statement-binding callback for a category card update, setting seven parameters in
 * order with the required user id and code last. Any of the first five can bind as null.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.CategoryType
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplUpdateCardClosure(
  private val imageUrl: String?,
  private val type: CategoryType?,
  private val position: Int?,
  private val name: String?,
  private val isShow: Boolean?,
  private val userId: String,
  private val code: String,
  private val queries: LocalCategoryQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, imageUrl)
    // The type becomes a stored value through the database's LocalCategoryAdapter typeAdapter,
    // which runs only for a non-null type.
    statement.bindString(2, type?.let { queries.database.LocalCategoryAdapter.typeAdapter.encode(it) })
    statement.bindLong(3, position?.toLong())
    statement.bindString(4, name)
    // The Boolean is stored as a long, so true binds 1, false binds 0 and null binds null.
    statement.bindLong(5, isShow?.let { if (it) 1L else 0L })
    statement.bindString(6, userId)
    statement.bindString(7, code)
  }
}
