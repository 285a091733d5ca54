/*
 * Maps a cursor row to T for the module-by-category read. invoke reads indexes 0–14 and passes
 * them to mapper by position. It uses the LocalModuleAdapter reached through queries.database for
 * the list and enum columns.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ModuleType
import com.squareup.sqldelight.db.SqlCursor

internal class LocalModuleQueriesImplGetModuleByCategoryClosure<out T : Any>(
  private val mapper: (
    user_id: String,
    code: String,
    name: String,
    category: String,
    common_position: Int?,
    badge_number: Int?,
    icon_url: String?,
    right_key: List<String>?,
    position: Int?,
    type: ModuleType?,
    extra: String?,
    refused: Boolean?,
    module_dir: String?,
    module_route: String?,
    show_open_browser: Boolean?
  ) -> T,
  private val queries: LocalModuleQueriesImpl
) : Function1<SqlCursor, T> {
  /**
   * Columns 11 and 14 are compared with 1L, so 1 gives true, any other number such as 0 or 2 gives
   * false, and NULL stays null. Nullable Int columns map NULL to null rather than to 0.
   */
  public override operator fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)?.let(Long::toInt),
    cursor.getLong(5)?.let(Long::toInt),
    cursor.getString(6),
    cursor.getString(7)?.let { queries.database.LocalModuleAdapter.right_keyAdapter.decode(it) },
    cursor.getLong(8)?.let(Long::toInt),
    cursor.getString(9)?.let {
      queries.database.LocalModuleAdapter.typeAdapter.decode(it)
    },
    cursor.getString(10),
    cursor.getLong(11)?.let { it == 1L },
    cursor.getString(12),
    cursor.getString(13),
    cursor.getLong(14)?.let { it == 1L }
  )
}
