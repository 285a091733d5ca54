/*
 * Reads the single SUM column as a nullable Double and passes it to the supplied mapper.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlCursor

internal class SelectUnReadMessageCountCursorMapper<out T : Any>(
  private val mapper: (SUM: Double?) -> T
) : (SqlCursor) -> T {
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getDouble(0)
  )
}
