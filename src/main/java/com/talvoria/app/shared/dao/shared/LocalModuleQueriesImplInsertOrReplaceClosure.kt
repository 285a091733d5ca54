/*
 * Fills the fifteen placeholders of an insert-or-replace statement from one LocalModule, binding
 * each field at a fixed 1-based index from user_id at 1 to show_open_browser at 15. It reverses
 * the cursor readers: Ints widen to Long, flags become 1 or 0, and right_key and type use the
 * encode side of the LocalModuleAdapter reached through queries.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalModule
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalModuleQueriesImplInsertOrReplaceClosure(
  private val localModule: LocalModule,
  private val queries: LocalModuleQueriesImpl
) : Function1<SqlPreparedStatement, Unit> {
  public override operator fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, localModule.user_id)
    statement.bindString(2, localModule.code)
    statement.bindString(3, localModule.name)
    statement.bindString(4, localModule.category)
    statement.bindLong(5, localModule.common_position?.let(Int::toLong))
    statement.bindLong(6, localModule.badge_number?.let(Int::toLong))
    statement.bindString(7, localModule.icon_url)
    statement.bindString(8, localModule.right_key?.let {
          queries.database.LocalModuleAdapter.right_keyAdapter.encode(it)
        })
    statement.bindLong(9, localModule.position?.let(Int::toLong))
    statement.bindString(10, localModule.type?.let {
          queries.database.LocalModuleAdapter.typeAdapter.encode(it)
        })
    statement.bindString(11, localModule.extra)
    // true binds 1L and false binds 0L, so a later read with it == 1L restores the flag. A null
    // flag is passed to bindLong as null.
    statement.bindLong(12, localModule.refused?.let {
          if (it) 1L else 0L
        })
    statement.bindString(13, localModule.module_dir)
    statement.bindString(14, localModule.module_route)
    statement.bindLong(15, localModule.show_open_browser?.let {
          if (it) 1L else 0L
        })
  }
}
