/*
 * Maps one cursor row to T by reading nine columns by position and passing them to the supplied
 * mapper, which turns stored integers into Boolean and Int.
 */
package com.talvoria.app.shared.dao.shared

import com.squareup.sqldelight.db.SqlCursor

internal class QueryMesageRecordListByUserNameCursorMapper<out T : Any>(
  private val mapper: (account_no: String?, user_name: String?, to_no: String?, nick_name: String?,
      is_group: Boolean?, unread_total: Int?, update_date: Long?, is_stick: Boolean?, remark:
      String?) -> T
) : (SqlCursor) -> T {
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getString(0),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3),
    cursor.getLong(4)?.let { it == 1L },
    cursor.getLong(5)?.toInt(),
    cursor.getLong(6),
    cursor.getLong(7)?.let { it == 1L },
    cursor.getString(8)
  )
}
