/*
 * Turns one cursor row into a caller-chosen result by reading fifteen columns in a fixed order and
 * passing them to the mapper. It uses impl only to reach the LocalModule column adapters.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ModuleType
import com.squareup.sqldelight.db.SqlCursor

internal class LocalModuleQueriesImplGetCommonModuleClosure<R>(
  private val mapper: (
    user_id: String,
    code: String,
    name: String,
    category: String,
    filter_order: Int?,
    action_order: Int?,
    category_name: String?,
    right_key: List<String>?,
    backend_badge_number: Int?,
    type: ModuleType?,
    backend_url: String?,
    in_use: Boolean?,
    front_url: String?,
    badge_api_url: String?,
    required: Boolean?
  ) -> R,
  private val `impl`: LocalModuleQueriesImpl
) : Function1<SqlCursor, R> {
  /**
   * Columns 0 to 3 use !! and throw if null. Integer columns are read as Long and narrowed with
   * toInt. Columns 7 and 9 are decoded only when present. For booleans, 1 gives true, any other
   * number gives false, and null stays null.
   */
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)?.toInt(),
    cursor.getLong(5)?.toInt(),
    cursor.getString(6),
    cursor.getString(7)?.let { impl.database.LocalModuleAdapter.right_keyAdapter.decode(it) },
    cursor.getLong(8)?.toInt(),
    cursor.getString(9)?.let { impl.database.LocalModuleAdapter.typeAdapter.decode(it) },
    cursor.getString(10),
    cursor.getLong(11)?.let { it == 1L },
    cursor.getString(12),
    cursor.getString(13),
    cursor.getLong(14)?.let { it == 1L }
  )
}
