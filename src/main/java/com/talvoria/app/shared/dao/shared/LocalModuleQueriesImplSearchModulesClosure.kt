/*
 * Turns each row of the module search query into a T by reading fifteen columns in fixed order and
 * calling mapper with the converted values.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ModuleType
import com.squareup.sqldelight.db.SqlCursor

internal class LocalModuleQueriesImplSearchModulesClosure<out T : Any>(
  private val mapper: (
    user_id: kotlin.String,
    code: kotlin.String,
    name: kotlin.String,
    category: kotlin.String,
    position: kotlin.Int?,
    common_position: kotlin.Int?,
    extra: kotlin.String?,
    right_key: List<String>?,
    badge_number: kotlin.Int?,
    type: ModuleType?,
    route: kotlin.String?,
    refused: kotlin.Boolean?,
    subtitle: kotlin.String?,
    remark: kotlin.String?,
    enabled: kotlin.Boolean?
  ) -> T,
  private val queries: LocalModuleQueriesImpl
) : Function1<SqlCursor, T> {
  override fun invoke(cursor: SqlCursor): T {
    // Indices 0 to 14 must match the query's column order; non-NULL text is required in 0–3, flags
    // count only 1 as true, and list and type columns are decoded via queries.database adapters.
    return mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)?.toInt(),
      cursor.getLong(5)?.toInt(),
      cursor.getString(6),
      cursor.getString(7)?.let { queries.database.LocalModuleAdapter.right_keyAdapter.decode(it) },
      cursor.getLong(8)?.toInt(),
      cursor.getString(9)?.let { queries.database.LocalModuleAdapter.typeAdapter.decode(it) },
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)?.let { it == 1L }
    )
  }
}
