/*
 * Runs the SQL for the per-user module list and keeps its ten live reads current. Each read builds
 * an inner Query over one listener list, with row mapping handed to a closure object. Every write
 * runs its statement and then notifies all ten lists, since a change to any column can alter any
 * list or badge sum. Several reads also filter by permission through ModuleRightKeys and
 * RightKeys: a module with a non-empty right_key shows only when the user has at least one granted
 * key linked to it.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.GetAllBadgeNumberByCategory
import com.talvoria.app.shared.dao.GetAllPermissionBadgeNumberByCategory
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.LocalModuleQueries
import com.talvoria.app.shared.dao.ModuleType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Notifications read each listener list through database.localModuleQueries rather than through
 * this instance's own fields.
 */
internal class LocalModuleQueriesImpl(
  internal val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalModuleQueries {
  /**
   * One copy-on-write list per read holds its live queries. Writes notify all of them, so a new
   * read needs its own list added to every notify block below.
   */
  internal val getAllBadgeNumberByCategory: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllPermissionBadgeNumberByCategory: MutableList<Query<*>> = copyOnWriteList()

  internal val getCommonModule: MutableList<Query<*>> = copyOnWriteList()

  internal val getCommonModuleWithRightKeysPermission: MutableList<Query<*>> = copyOnWriteList()

  internal val qyeryModuleByKeyWordAndRightKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val getModuleByCategory: MutableList<Query<*>> = copyOnWriteList()

  internal val getModuleByCategoryWithRightKeyPermission: MutableList<Query<*>> = copyOnWriteList()

  internal val getModuleByCode: MutableList<Query<*>> = copyOnWriteList()

  internal val searchModules: MutableList<Query<*>> = copyOnWriteList()

  internal val queryModuleByKeyword: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The caller mapper receives the one summed badge count, which is null when no module in the
   * category passes the filters or every badge_number there is null.
   */
  public override fun <T : Any> getAllPermissionBadgeNumberByCategory(
    user_id: String,
    category: String,
    mapper: (SUM: Double?) -> T
  ): Query<T> = GetAllPermissionBadgeNumberByCategoryQuery(user_id, category, LocalModuleQueriesImplGetAllPermissionBadgeNumberByCategoryClosure(mapper))

  /**
   * Calls the mapper form with a fixed closure object as mapper, so both forms share one query
   * path.
   */
  public override fun getAllPermissionBadgeNumberByCategory(user_id: String, category: String): Query<GetAllPermissionBadgeNumberByCategory> =
      getAllPermissionBadgeNumberByCategory(user_id, category, LocalModuleQueriesImplGetAllPermissionBadgeNumberByCategoryClosure2)

  /**
   * Same sum as the permission variant, but over every module in the category, whether or not the
   * user holds its keys.
   */
  public override fun <T : Any> getAllBadgeNumberByCategory(
    user_id: String,
    category: String,
    mapper: (SUM: Double?) -> T
  ): Query<T> = GetAllBadgeNumberByCategoryQuery(user_id, category, LocalModuleQueriesImplGetAllBadgeNumberByCategoryClosure(mapper))

  public override fun getAllBadgeNumberByCategory(user_id: String, category: String): Query<GetAllBadgeNumberByCategory> =
      getAllBadgeNumberByCategory(user_id, category, LocalModuleQueriesImplGetAllBadgeNumberByCategoryClosure2)

  /**
   * Modules the user pinned to the common list. The mapper takes all fifteen columns, with
   * right_key as List<String>? and type as ModuleType?, while the SQL compares right_key with
   * text, so those columns are converted before they reach the mapper.
   */
  public override fun <T : Any> getCommonModule(
    user_id: String,
    mapper: (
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
    ) -> T
  ): Query<T> = GetCommonModuleQuery(user_id, LocalModuleQueriesImplGetCommonModuleClosure(mapper, this))

  /**
   * Default form yielding LocalModule rows through a fixed closure object.
   */
  public override fun getCommonModule(user_id: String): Query<LocalModule> =
      getCommonModule(user_id, LocalModuleQueriesImplGetCommonModuleClosure2)

  /**
   * Like getCommonModule, but drops modules the user has no granted key for.
   */
  public override fun <T : Any> getCommonModuleWithRightKeysPermission(
    user_id: String,
    mapper: (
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
    ) -> T
  ): Query<T> = GetCommonModuleWithRightKeysPermissionQuery(user_id, LocalModuleQueriesImplGetCommonModuleWithRightKeysPermissionClosure(mapper, this))

  public override fun getCommonModuleWithRightKeysPermission(user_id: String): Query<LocalModule> =
      getCommonModuleWithRightKeysPermission(user_id, LocalModuleQueriesImplGetCommonModuleWithRightKeysPermissionClosure2)

  /**
   * Name search limited to permitted modules, ordered by position rather than by category.
   */
  public override fun <T : Any> qyeryModuleByKeyWordAndRightKeys(
    user_id: String,
    keyword: String,
    mapper: (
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
    ) -> T
  ): Query<T> = QyeryModuleByKeyWordAndRightKeysQuery(user_id, keyword, LocalModuleQueriesImplQyeryModuleByKeyWordAndRightKeysClosure(mapper, this))

  public override fun qyeryModuleByKeyWordAndRightKeys(user_id: String, keyword: String): Query<LocalModule> =
      qyeryModuleByKeyWordAndRightKeys(user_id, keyword, LocalModuleQueriesImplQyeryModuleByKeyWordAndRightKeysClosure2)

  /**
   * Every module of one category in position order, with no permission filter.
   */
  public override fun <T : Any> getModuleByCategory(
    user_id: String,
    category: String,
    mapper: (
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
    ) -> T
  ): Query<T> = GetModuleByCategoryQuery(user_id, category, LocalModuleQueriesImplGetModuleByCategoryClosure(mapper, this))

  public override fun getModuleByCategory(user_id: String, category: String): Query<LocalModule> =
      getModuleByCategory(user_id, category, LocalModuleQueriesImplGetModuleByCategoryClosure2)

  /**
   * Category listing with the permission filter; getModuleByCategory gives the unfiltered list.
   */
  public override fun <T : Any> getModuleByCategoryWithRightKeyPermission(
    user_id: String,
    category: String,
    mapper: (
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
    ) -> T
  ): Query<T> = GetModuleByCategoryWithRightKeyPermissionQuery(user_id, category, LocalModuleQueriesImplGetModuleByCategoryWithRightKeyPermissionClosure(mapper, this))

  public override fun getModuleByCategoryWithRightKeyPermission(user_id: String, category: String): Query<LocalModule> =
      getModuleByCategoryWithRightKeyPermission(user_id, category, LocalModuleQueriesImplGetModuleByCategoryWithRightKeyPermissionClosure2)

  /**
   * The parameters are named userId and moduleCode, but they bind the user_id and code columns.
   */
  public override fun <T : Any> getModuleByCode(
    userId: String,
    moduleCode: String,
    mapper: (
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
    ) -> T
  ): Query<T> = GetModuleByCodeQuery(userId, moduleCode, LocalModuleQueriesImplGetModuleByCodeClosure(mapper, this))

  public override fun getModuleByCode(userId: String, moduleCode: String): Query<LocalModule> =
      getModuleByCode(userId, moduleCode, LocalModuleQueriesImplGetModuleByCodeClosure2)

  /**
   * Matches the text anywhere in name and code joined by a space; no permission filter is applied.
   */
  public override fun <T : Any> searchModules(
    user_id: String,
    query: String,
    mapper: (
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
    ) -> T
  ): Query<T> = SearchModulesQuery(user_id, query, LocalModuleQueriesImplSearchModulesClosure(mapper, this))

  public override fun searchModules(user_id: String, query: String): Query<LocalModule> =
      searchModules(user_id, query, LocalModuleQueriesImplSearchModulesClosure2)

  /**
   * Matches the name only, with no permission filter; qyeryModuleByKeyWordAndRightKeys is the
   * filtered form.
   */
  public override fun <T : Any> queryModuleByKeyword(
    user_id: String,
    keyword: String,
    mapper: (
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
    ) -> T
  ): Query<T> = QueryModuleByKeywordQuery(user_id, keyword, LocalModuleQueriesImplQueryModuleByKeywordClosure(mapper, this))

  public override fun queryModuleByKeyword(user_id: String, keyword: String): Query<LocalModule> =
      queryModuleByKeyword(user_id, keyword, LocalModuleQueriesImplQueryModuleByKeywordClosure2)

  /**
   * Sets common_position to -1 for all of the user's modules, which fail getCommonModule's
   * common_position >= 0 test, so the common list becomes empty.
   */
  public override fun resetCommonModule(user_id: String) {
    driver.execute(1539421441, """
    |UPDATE LocalModule SET common_position = -1 WHERE user_id = ?
    """.trimMargin(), 1, LocalModuleQueriesImplResetCommonModuleClosure(user_id))
    // Notifies all ten lists, not just the common ones, since every SELECT * read returns
    // common_position.
    notifyQueries(1539421441) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Writes all fifteen columns. With OR REPLACE, a row clashing on a unique key is replaced as a
   * whole, so the old row's values, for example a badge_number set by updateModuleBadgeNumber, are
   * lost unless the passed LocalModule carries them.
   */
  public override fun insertOrReplace(LocalModule: LocalModule) {
    driver.execute(-1550196429, """
    |INSERT OR REPLACE INTO LocalModule (user_id, code, name, category, common_position, badge_number,
    |    icon_url, right_key, position, type, extra, refused, module_dir, module_route, show_open_browser)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 15, LocalModuleQueriesImplInsertOrReplaceClosure(LocalModule, this))
    notifyQueries(-1550196429) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Sets one module's place in the common list; a value below zero, or null, takes the module out
   * of getCommonModule's results.
   */
  public override fun updateModuleCommon(
    common_position: Int?,
    user_id: String,
    code: String
  ) {
    driver.execute(-764363675, """
    |UPDATE LocalModule SET common_position = ? WHERE user_id = ? AND code = ?
    """.trimMargin(), 3, LocalModuleQueriesImplUpdateModuleCommonClosure(common_position, user_id, code))
    notifyQueries(-764363675) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Sets one module's badge count, which feeds both category badge sums.
   */
  public override fun updateModuleBadgeNumber(
    badge_number: Int?,
    user_id: String,
    code: String
  ) {
    driver.execute(-680474990, """
    |UPDATE LocalModule SET badge_number = ? WHERE user_id = ? AND code = ?
    """.trimMargin(), 3, LocalModuleQueriesImplUpdateModuleBadgeNumberClosure(badge_number, user_id, code))
    notifyQueries(-680474990) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Badge count and refused flag change in one statement, so a reader never sees one updated
   * without the other.
   */
  public override fun updateModuleBadgeNumberAndRefused(
    badge_number: Int?,
    refused: Boolean?,
    user_id: String,
    code: String
  ) {
    driver.execute(202302763, """
    |UPDATE LocalModule SET badge_number = ?, refused = ? WHERE user_id = ? AND code = ?
    """.trimMargin(), 4, LocalModuleQueriesImplUpdateModuleBadgeNumberAndRefusedClosure(badge_number, refused, user_id,
        code))
    notifyQueries(202302763) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Sets position, the sort key of the category and keyword listings.
   */
  public override fun updateModulePosition(
    position: Int?,
    user_id: String,
    code: String
  ) {
    driver.execute(1235842339, """
    |UPDATE LocalModule SET position = ? WHERE user_id = ? AND code = ?
    """.trimMargin(), 3, LocalModuleQueriesImplUpdateModulePositionClosure(position, user_id, code))
    notifyQueries(1235842339) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Deletes the user's modules whose code is not in the given collection, leaving only those
   * codes. Example: codes [a, b] give code NOT IN (?, ?) with 3 parameters, user_id first, then a
   * and b.
   */
  public override fun deleteAllNotInCodes(user_id: String, code: Collection<String>) {
    // createArguments builds one placeholder per code, so the SQL text depends on the collection
    // size; that is why execute passes a null identifier instead of a cached one.
    val codeIndexes = createArguments(count = code.size)
    driver.execute(null, """DELETE FROM LocalModule WHERE user_id = ? AND code NOT IN $codeIndexes""",
        1 + code.size, LocalModuleQueriesImplDeleteAllNotInCodesClosure(user_id, code))
    // The fixed identifier still goes to notifyQueries, where inside a transaction it lets the
    // listener lists be collected once, however many times this runs.
    notifyQueries(-1547404449) {
      database.localModuleQueries.getAllBadgeNumberByCategory +
          database.localModuleQueries.getAllPermissionBadgeNumberByCategory +
          database.localModuleQueries.getCommonModule +
          database.localModuleQueries.getCommonModuleWithRightKeysPermission +
          database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys +
          database.localModuleQueries.getModuleByCategory +
          database.localModuleQueries.getModuleByCategoryWithRightKeyPermission +
          database.localModuleQueries.getModuleByCode +
          database.localModuleQueries.searchModules +
          database.localModuleQueries.queryModuleByKeyword
    }
  }

  /**
   * Inner class, so execute can use the outer driver, and the query registers on the outer
   * listener list.
   */
  internal inner class GetAllPermissionBadgeNumberByCategoryQuery<out T : Any>(
    val user_id: String,
    val category: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllPermissionBadgeNumberByCategory, mapper) {
    /**
     * Example of the filter: a module with right_key set, which ModuleRightKeys links to keys A
     * and B, counts if the user's RightKeys row for A or B has permission 1. With A at 0 and B
     * null, the module is left out of the sum.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-866793406, """
    |SELECT SUM(badge_number) FROM LocalModule
    |WHERE user_id = ? AND category = ?
    |AND (LocalModule.right_key IS NULL OR LocalModule.right_key = '' OR EXISTS (
    |  SELECT 1 FROM ModuleRightKeys mrk
    |  JOIN RightKeys rk ON rk.user_id = mrk.user_id AND rk.right_key = mrk.right_key
    |  WHERE mrk.user_id = LocalModule.user_id AND mrk.module_code = LocalModule.code
    |    AND rk.permission = 1
    |))
    """.trimMargin(), 2, LocalModuleQueriesImplGetAllPermissionBadgeNumberByCategoryQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getAllPermissionBadgeNumberByCategory"
  }

  internal inner class GetAllBadgeNumberByCategoryQuery<out T : Any>(
    val user_id: String,
    val category: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllBadgeNumberByCategory, mapper) {
    /**
     * Unfiltered sum over the category; a module the user may not open still adds its badge here.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-556563759, """
    |SELECT SUM(badge_number) FROM LocalModule
    |WHERE user_id = ? AND category = ?
    """.trimMargin(), 2, LocalModuleQueriesImplGetAllBadgeNumberByCategoryQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getAllBadgeNumberByCategory"
  }

  internal inner class GetCommonModuleQuery<out T : Any>(
    val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCommonModule, mapper) {
    /**
     * A null common_position fails the >= 0 test as well. Example: positions 2, -1, 0 and null
     * return the modules at 0 and then 2.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1138495304, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND common_position >= 0
    |ORDER BY common_position ASC
    """.trimMargin(), 1, LocalModuleQueriesImplGetCommonModuleQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getCommonModule"
  }

  internal inner class GetCommonModuleWithRightKeysPermissionQuery<out T : Any>(
    val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCommonModuleWithRightKeysPermission, mapper) {
    /**
     * The permission test sits beside the common-list test, so a pinned module whose keys are no
     * longer granted drops out while its common_position is kept.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1040410351, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND common_position >= 0
    |AND (LocalModule.right_key IS NULL OR LocalModule.right_key = '' OR EXISTS (
    |  SELECT 1 FROM ModuleRightKeys mrk
    |  JOIN RightKeys rk ON rk.user_id = mrk.user_id AND rk.right_key = mrk.right_key
    |  WHERE mrk.user_id = LocalModule.user_id AND mrk.module_code = LocalModule.code
    |    AND rk.permission = 1
    |))
    |ORDER BY common_position ASC
    """.trimMargin(), 1, LocalModuleQueriesImplGetCommonModuleWithRightKeysPermissionQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getCommonModuleWithRightKeysPermission"
  }

  internal inner class QyeryModuleByKeyWordAndRightKeysQuery<out T : Any>(
    val user_id: String,
    val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(qyeryModuleByKeyWordAndRightKeys, mapper) {
    /**
     * The keyword is wrapped in % on both sides, so it matches anywhere in the name. SQLite's LIKE
     * ignores ASCII case, and a % or _ inside the keyword acts as a wildcard.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1512970688, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND name LIKE ('%' || ? || '%')
    |AND (LocalModule.right_key IS NULL OR LocalModule.right_key = '' OR EXISTS (
    |  SELECT 1 FROM ModuleRightKeys mrk
    |  JOIN RightKeys rk ON rk.user_id = mrk.user_id AND rk.right_key = mrk.right_key
    |  WHERE mrk.user_id = LocalModule.user_id AND mrk.module_code = LocalModule.code
    |    AND rk.permission = 1
    |))
    |ORDER BY position ASC
    """.trimMargin(), 2, LocalModuleQueriesImplQyeryModuleByKeyWordAndRightKeysQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:qyeryModuleByKeyWordAndRightKeys"
  }

  internal inner class GetModuleByCategoryQuery<out T : Any>(
    val user_id: String,
    val category: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModuleByCategory, mapper) {
    /**
     * Position order within one category; a module with a null position comes first, because
     * SQLite sorts null lowest.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1603596142, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND category = ?
    |ORDER BY position ASC
    """.trimMargin(), 2, LocalModuleQueriesImplGetModuleByCategoryQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getModuleByCategory"
  }

  internal inner class GetModuleByCategoryWithRightKeyPermissionQuery<out T : Any>(
    val user_id: String,
    val category: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModuleByCategoryWithRightKeyPermission, mapper) {
    /**
     * Uses the same ordering as getModuleByCategory, so the filtered and unfiltered lists line up;
     * only the EXISTS condition differs.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-972620950, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND category = ?
    |AND (LocalModule.right_key IS NULL OR LocalModule.right_key = '' OR EXISTS (
    |  SELECT 1 FROM ModuleRightKeys mrk
    |  JOIN RightKeys rk ON rk.user_id = mrk.user_id AND rk.right_key = mrk.right_key
    |  WHERE mrk.user_id = LocalModule.user_id AND mrk.module_code = LocalModule.code
    |    AND rk.permission = 1
    |))
    |ORDER BY position ASC
    """.trimMargin(), 2, LocalModuleQueriesImplGetModuleByCategoryWithRightKeyPermissionQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getModuleByCategoryWithRightKeyPermission"
  }

  internal inner class GetModuleByCodeQuery<out T : Any>(
    val user_id: String,
    val code: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModuleByCode, mapper) {
    /**
     * Both columns are matched with =, so the result holds only the module with that exact user
     * and code.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1985473409, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND code = ?
    """.trimMargin(), 2, LocalModuleQueriesImplGetModuleByCodeQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:getModuleByCode"
  }

  internal inner class SearchModulesQuery<out T : Any>(
    val user_id: String,
    val query: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchModules, mapper) {
    /**
     * Example: the name Orders and the code ORD01 form 'Orders ORD01', so 'ord' matches through
     * either part and 's O' matches across the joint. Results are grouped by category, then
     * ordered by position.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1980347418, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND (name || ' ' || code) LIKE ('%' || ? || '%')
    |ORDER BY category ASC, position ASC
    """.trimMargin(), 2, LocalModuleQueriesImplSearchModulesQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:searchModules"
  }

  internal inner class QueryModuleByKeywordQuery<out T : Any>(
    val user_id: String,
    val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryModuleByKeyword, mapper) {
    /**
     * Uses the same LIKE pattern as the filtered keyword search; unlike searchModules, it does not
     * search the code column.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-109191453, """
    |SELECT * FROM LocalModule
    |WHERE user_id = ? AND name LIKE ('%' || ? || '%')
    |ORDER BY position ASC
    """.trimMargin(), 2, LocalModuleQueriesImplQueryModuleByKeywordQueryExecuteClosure(this))

    public override fun toString(): String = "LocalModule.sq:queryModuleByKeyword"
  }
}
