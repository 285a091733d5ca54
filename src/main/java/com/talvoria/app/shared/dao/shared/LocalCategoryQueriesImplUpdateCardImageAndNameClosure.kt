/*
 * Binds the nullable image URL and name to indexes 1 and 2, then the required user id and code to
 * 3 and 4.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalCategoryQueriesImplUpdateCardImageAndNameClosure(
  private val imageUrl: String?,
  private val name: String?,
  private val userId: String,
  private val code: String,
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(1, imageUrl)
    statement.bindString(2, name)
    statement.bindString(3, userId)
    statement.bindString(4, code)
  }
}
