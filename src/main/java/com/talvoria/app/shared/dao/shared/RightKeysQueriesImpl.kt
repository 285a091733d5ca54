/*
 * Reads and writes two tables: ModuleRightKeys, which links a user and module code to a right key,
 * and RightKeys, which holds a user's nullable permission flag per right key. Each read is a Query
 * object registered in a per-query listener list. Each write runs its SQL through the driver and
 * then passes notifyQueries the lists of every query whose rows may have changed, so those
 * queries' listeners are notified. Booleans are stored as 1 or 0 longs, and null stays NULL.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.GetModuleRightKey
import com.talvoria.app.shared.dao.ModuleRightKeys
import com.talvoria.app.shared.dao.RightKeys
import com.talvoria.app.shared.dao.RightKeysQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class RightKeysQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), RightKeysQueries {
  /**
   * Listener list shared by every GetAllRightKeysQuery. Only the two ModuleRightKeys writes add it
   * to their notifyQueries set.
   */
  internal val getAllRightKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list shared by every GetModuleRightKeyQuery. All four writes notify it, because it
   * reads both tables.
   */
  internal val getModuleRightKey: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns 0 to 2 of SELECT *, so the lambda's argument order follows the table's column
   * order. A null in any column throws at the !! before the mapper runs.
   */
  public override fun <T : Any> getAllRightKeys(user_id: String, mapper: (
    user_id: String,
    module_code: String,
    right_key: String
  ) -> T): Query<T> = GetAllRightKeysQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public override fun getAllRightKeys(user_id: String): Query<ModuleRightKeys> = getAllRightKeys(user_id) { user_id_, module_code, right_key ->
    ModuleRightKeys(
      user_id_,
      module_code,
      right_key
    )
  }

  /**
   * The permission column is read as a Long. A NULL, from a missing RightKeys row or a stored
   * null, becomes null. 1 becomes true, and any other value, such as 0, becomes false.
   */
  public override fun <T : Any> getModuleRightKey(
    user_id: String,
    module_code: String,
    mapper: (permission: Boolean?) -> T
  ): Query<T> = GetModuleRightKeyQuery(user_id, module_code) { cursor ->
    mapper(
      cursor.getLong(0)?.let { it == 1L }
    )
  }

  public override fun getModuleRightKey(user_id: String, module_code: String): Query<GetModuleRightKey> =
      getModuleRightKey(user_id, module_code) { permission -> GetModuleRightKey(permission) }

  /**
   * Values are bound by position into VALUES (?, ?, ?), so user_id, right_key, permission must
   * match the table's column order. OR REPLACE overwrites any row whose key conflicts.
   */
  public override fun insertRightKeys(RightKeys: RightKeys) {
    driver.execute(702022216, """INSERT OR REPLACE INTO RightKeys VALUES (?, ?, ?)""", 3) {
      bindString(1, RightKeys.user_id)
      bindString(2, RightKeys.right_key)
      bindLong(3, RightKeys.permission?.let { if (it) 1L else 0L })
    }
    // getAllRightKeys is left out because it reads only ModuleRightKeys.
    notifyQueries(702022216) { database.localModuleQueries.getCommonModuleWithRightKeysPermission +
        database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
        database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
        database.rightKeysQueries.getModuleRightKey }
  }

  public override fun updateWithPermission(
    permission: Boolean?,
    user_id: String,
    right_key: String
  ) {
    // Names its columns explicitly, so unlike insertRightKeys it does not depend on column order.
    // If no row conflicts, it inserts a new row instead of updating one.
    driver.execute(-1731629540, """
    |INSERT OR REPLACE INTO RightKeys (permission, user_id, right_key)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindLong(1, permission?.let { if (it) 1L else 0L })
      bindString(2, user_id)
      bindString(3, right_key)
    }
    notifyQueries(-1731629540) { database.localModuleQueries.getCommonModuleWithRightKeysPermission +
        database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
        database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
        database.rightKeysQueries.getModuleRightKey }
  }

  public override fun deleteModuleRightKeys(user_id: String, module_code: String) {
    // Removes only the mappings. The user's RightKeys rows stay, so re-adding a mapping restores
    // the same permission.
    driver.execute(-2075967990, """DELETE FROM ModuleRightKeys WHERE user_id = ? AND module_code = ?""", 2) {
      bindString(1, user_id)
      bindString(2, module_code)
    }
    notifyQueries(-2075967990) { database.localModuleQueries.getCommonModuleWithRightKeysPermission +
        database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
        database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
        database.rightKeysQueries.getAllRightKeys + database.rightKeysQueries.getModuleRightKey }
  }

  public override fun insertModuleRightKeys(ModuleRightKeys: ModuleRightKeys) {
    driver.execute(500269884, """INSERT OR REPLACE INTO ModuleRightKeys VALUES (?, ?, ?)""", 3) {
      bindString(1, ModuleRightKeys.user_id)
      bindString(2, ModuleRightKeys.module_code)
      bindString(3, ModuleRightKeys.right_key)
    }
    notifyQueries(500269884) { database.localModuleQueries.getCommonModuleWithRightKeysPermission +
        database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
        database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
        database.rightKeysQueries.getAllRightKeys + database.rightKeysQueries.getModuleRightKey }
  }

  /**
   * An inner class, so execute can use the outer driver. The first argument to executeQuery is a
   * fixed identifier for this statement.
   */
  private inner class GetAllRightKeysQuery<out T : Any>(
    public val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllRightKeys, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1060446934, """SELECT * FROM ModuleRightKeys WHERE user_id = ?""", 1) {
      bindString(1, user_id)
    }

    public override fun toString(): String = "RightKeys.sq:getAllRightKeys"
  }

  private inner class GetModuleRightKeyQuery<out T : Any>(
    public val user_id: String,
    public val module_code: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModuleRightKey, mapper) {
    /**
     * LEFT JOIN keeps every mapping row even when RightKeys has no match, giving a NULL
     * permission. There is one row per mapping, so a module mapped to right keys A and B yields
     * two rows; if only A has a RightKeys row with 1, the mapper receives true for A and null for
     * B.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1998702774, """
    |SELECT rk.permission
    |FROM ModuleRightKeys mrk
    |LEFT JOIN RightKeys rk ON mrk.right_key = rk.right_key
    |AND mrk.user_id = rk.user_id
    |WHERE mrk.user_id = ? AND mrk.module_code = ?
    """.trimMargin(), 2) {
      bindString(1, user_id)
      bindString(2, module_code)
    }

    public override fun toString(): String = "RightKeys.sq:getModuleRightKey"
  }
}
