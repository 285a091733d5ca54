/*
 * Runs the LocalCategory SQL for one user's category cards and keeps live queries in step with
 * writes. Each read has a generic overload that takes a row mapper and returns a Query, and a
 * shorter overload that passes a fixed closure and returns LocalCategory or GetMaxPosition. A
 * Query registers in one of the listener lists below. Each write runs its SQL through the driver
 * and then calls notifyQueries with the lists it affects. deleteByCodes also deletes LocalModule
 * rows, so it notifies the localModuleQueries lists as well.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.GetMaxPosition
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalCategoryQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Both database and driver are used: driver runs the SQL, and database is how write methods reach
 * the listener lists of this object and of localModuleQueries.
 */
internal class LocalCategoryQueriesImpl(
  internal val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalCategoryQueries {
  /**
   * Each list holds the live Query objects of one read kind. copyOnWriteList lets listeners be
   * added or removed while notifyQueries iterates over a list.
   */
  internal val getCustomCardsWithUserId: MutableList<Query<*>> = copyOnWriteList()

  internal val getCustomCardWithCode: MutableList<Query<*>> = copyOnWriteList()

  internal val getMaxPosition: MutableList<Query<*>> = copyOnWriteList()

  internal val getShowCategories: MutableList<Query<*>> = copyOnWriteList()

  internal val getHiddenCategories: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The Query built here reads rows through a closure made from mapper and this class, so the
   * mapper receives the seven LocalCategory columns as nullable values.
   */
  public override fun <T : Any> getCustomCardsWithUserId(user_id: String, mapper:
      (
    user_id: String?,
    image_url: String?,
    type: CategoryType?,
    code: String?,
    position: Int?,
    name: String?,
    is_show: Boolean?
  ) -> T): Query<T> = GetCustomCardsWithUserIdQuery(user_id,
      LocalCategoryQueriesImplGetCustomCardsWithUserIdClosure(mapper, this))

  public override fun getCustomCardsWithUserId(user_id: String): Query<LocalCategory> =
      getCustomCardsWithUserId(user_id, LocalCategoryQueriesImplGetCustomCardsWithUserIdClosure2)

  /**
   * The code collection decides the size of the IN list when the query executes, not when the
   * Query is built.
   */
  public override fun <T : Any> getCustomCardWithCode(
    user_id: String,
    code: Collection<String>,
    mapper: (
    user_id: String?,
    image_url: String?,
    type: CategoryType?,
    code: String?,
    position: Int?,
    name: String?,
    is_show: Boolean?
  ) -> T
  ): Query<T> = GetCustomCardWithCodeQuery(user_id, code,
      LocalCategoryQueriesImplGetCustomCardWithCodeClosure(mapper, this))

  public override fun getCustomCardWithCode(user_id: String, code: Collection<String>):
      Query<LocalCategory> =
      getCustomCardWithCode(user_id, code, LocalCategoryQueriesImplGetCustomCardWithCodeClosure2)

  /**
   * The Query factory takes the statement identifier, the getMaxPosition listener list and the
   * label used by toString. MAX over an empty table yields SQL NULL, which is why the mapper takes
   * Long?; with positions 0, 2 and 5 it receives 5.
   */
  public override fun <T : Any> getMaxPosition(mapper: (MAX: Long?) -> T): Query<T> =
      Query(72213279, getMaxPosition, driver, "LocalCategory.sq", "getMaxPosition", "SELECT MAX(position) FROM LocalCategory",
      LocalCategoryQueriesImplGetMaxPositionClosure(mapper))

  public override fun getMaxPosition(): Query<GetMaxPosition> =
      getMaxPosition(LocalCategoryQueriesImplGetMaxPositionClosure2)

  /**
   * Only rows with is_show = 1 are returned. Rows whose is_show is NULL satisfy neither this
   * filter nor the one in getHiddenCategories.
   */
  public override fun <T : Any> getShowCategories(user_id: String, mapper: (
    user_id: String?,
    image_url: String?,
    type: CategoryType?,
    code: String?,
    position: Int?,
    name: String?,
    is_show: Boolean?
  ) -> T): Query<T> =
      GetShowCategoriesQuery(user_id, LocalCategoryQueriesImplGetShowCategoriesClosure(mapper, this))

  public override fun getShowCategories(user_id: String): Query<LocalCategory> =
      getShowCategories(user_id, LocalCategoryQueriesImplGetShowCategoriesClosure2)

  public override fun <T : Any> getHiddenCategories(user_id: String, mapper: (
    user_id: String?,
    image_url: String?,
    type: CategoryType?,
    code: String?,
    position: Int?,
    name: String?,
    is_show: Boolean?
  ) -> T): Query<T> =
      GetHiddenCategoriesQuery(user_id, LocalCategoryQueriesImplGetHiddenCategoriesClosure(mapper,
      this))

  public override fun getHiddenCategories(user_id: String): Query<LocalCategory> =
      getHiddenCategories(user_id, LocalCategoryQueriesImplGetHiddenCategoriesClosure2)

  /**
   * The seven arguments bind in SQL order: the five SET values first, then user_id and code in the
   * WHERE clause.
   */
  public override fun updateCard(
    image_url: String?,
    type: CategoryType?,
    position: Int?,
    name: String?,
    is_show: Boolean?,
    user_id: String,
    code: String
  ) {
    driver.execute(-988263135, """
    |UPDATE LocalCategory SET image_url = ?, type = ?, position = ?, name = ?, is_show = ?
    |WHERE user_id = ? AND code = ?
    """.trimMargin(), 7, LocalCategoryQueriesImplUpdateCardClosure(image_url, type, position, name,
        is_show, user_id, code, this))
    // All five category lists are notified, since any column shown by any read, position included,
    // may have changed.
    notifyQueries(-988263135) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * Only image_url and name change, yet the same five lists are notified as in updateCard.
   */
  public override fun updateCardImageAndName(
    image_url: String?,
    name: String?,
    user_id: String,
    code: String
  ) {
    driver.execute(50093800,
        """UPDATE LocalCategory SET image_url = ?, name = ? WHERE user_id = ? AND code = ?""", 4,
        LocalCategoryQueriesImplUpdateCardImageAndNameClosure(image_url, name, user_id, code))
    notifyQueries(50093800) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * Every column is bound from the one category object, in the column order of the INSERT.
   */
  public override fun insert(category: LocalCategory) {
    driver.execute(-1780512671,
        """
    |INSERT INTO LocalCategory (user_id, image_url, type, code, position, name, is_show)
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7, LocalCategoryQueriesImplInsertClosure(category, this))
    notifyQueries(-1780512671) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * This statement also sets is_show to 1, so a hidden card moves into getShowCategories with the
   * given position.
   */
  public override fun updatePosition(
    position: Int?,
    user_id: String,
    code: String
  ) {
    driver.execute(-449643846,
        """UPDATE LocalCategory SET position = ?, is_show = 1 WHERE user_id = ? AND code = ?""", 3,
        LocalCategoryQueriesImplUpdatePositionClosure(position, user_id, code))
    notifyQueries(-449643846) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * Setting is_show to 0 moves the card from getShowCategories to getHiddenCategories. Every card
   * hidden this way has position -1, so hidden rows tie when ordered by position.
   */
  public override fun updateToHidden(user_id: String, code: String) {
    driver.execute(995094934,
        """UPDATE LocalCategory SET position = -1, is_show = 0 WHERE user_id = ? AND code = ?""", 2,
        LocalCategoryQueriesImplUpdateToHiddenClosure(user_id, code))
    notifyQueries(995094934) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * Two DELETE statements run one after the other. The first matches LocalCategory by codes, the
   * second matches LocalModule by categories, and both are limited to userId.
   */
  public override fun deleteByCodes(
    codes: Collection<String>,
    userId: String,
    categories: Collection<String>
  ) {
    // For two codes, createArguments gives "(?, ?)" and three arguments are bound, with userId
    // last. The identifier is null because the SQL text depends on the collection size.
    val codesIndexes = createArguments(count = codes.size)
    driver.execute(null, """DELETE FROM LocalCategory WHERE code IN $codesIndexes AND user_id = ?""",
        codes.size + 1, LocalCategoryQueriesImplDeleteByCodesClosure(codes, userId))
    val categoriesIndexes = createArguments(count = categories.size)
    driver.execute(null, """DELETE FROM LocalModule WHERE category IN $categoriesIndexes AND user_id = ?""",
        categories.size + 1, LocalCategoryQueriesImplDeleteByCodesClosure2(categories, userId))
    // One notification covers both tables, so LocalModule listeners re-run even if only
    // LocalCategory rows matched.
    notifyQueries(1701555004) {
          database.localModuleQueries.getAllBadgeNumberByCategory + database.localModuleQueries.getCommonModuleWithRightKeysPermission + database.localModuleQueries.getModuleByCode + database.localCategoryQueries.getCustomCardWithCode + database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localCategoryQueries.getMaxPosition + database.localModuleQueries.getModuleByCategory + database.localCategoryQueries.getShowCategories + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys + database.localModuleQueries.getModuleByCategoryWithRightKeyPermission + database.localModuleQueries.queryModuleByKeyword + database.localModuleQueries.searchModules + database.localCategoryQueries.getCustomCardsWithUserId + database.localModuleQueries.getCommonModule + database.localCategoryQueries.getHiddenCategories
        }
  }

  /**
   * The class is inner so that execute can use the outer driver. Query calls execute each time
   * results are requested, and the user_id captured here is bound as the single argument.
   */
  internal inner class GetCustomCardsWithUserIdQuery<out T : Any>(
    val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCustomCardsWithUserId, mapper) {
    /**
     * Ordering by position ASC gives the cards in display order. Because updateToHidden stores -1,
     * hidden cards sort first.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(340925343,
        """SELECT * FROM LocalCategory WHERE user_id = ? ORDER BY position ASC""", 1,
        LocalCategoryQueriesImplGetCustomCardsWithUserIdQueryExecuteClosure(this))

    public override fun toString(): String = "LocalCategory.sq:getCustomCardsWithUserId"
  }

  internal inner class GetCustomCardWithCodeQuery<out T : Any>(
    val user_id: String,
    val code: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCustomCardWithCode, mapper) {
    /**
     * The placeholders are rebuilt on every execute, so the Query follows the current size of
     * code. user_id is bound first, then each code: three codes bind four arguments.
     */
    public override fun execute(): SqlCursor {
      val codeIndexes = createArguments(count = code.size)
      return driver.executeQuery(null,
          """SELECT * FROM LocalCategory WHERE user_id = ? AND code IN $codeIndexes ORDER BY position ASC""",
          code.size + 1, LocalCategoryQueriesImplGetCustomCardWithCodeQueryExecuteClosure(this))
    }

    public override fun toString(): String = "LocalCategory.sq:getCustomCardWithCode"
  }

  internal inner class GetShowCategoriesQuery<out T : Any>(
    val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getShowCategories, mapper) {
    /**
     * The statement has a fixed identifier because its text never changes, unlike the IN-list
     * queries.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1459629256,
        """SELECT * FROM LocalCategory WHERE user_id = ? AND is_show = 1 ORDER BY position ASC""", 1,
        LocalCategoryQueriesImplGetShowCategoriesQueryExecuteClosure(this))

    public override fun toString(): String = "LocalCategory.sq:getShowCategories"
  }

  internal inner class GetHiddenCategoriesQuery<out T : Any>(
    val user_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHiddenCategories, mapper) {
    /**
     * This mirrors GetShowCategoriesQuery with is_show = 0 and registers in the
     * getHiddenCategories list, so insert and every update refresh it too.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1304972773,
        """SELECT * FROM LocalCategory WHERE user_id = ? AND is_show = 0 ORDER BY position ASC""", 1,
        LocalCategoryQueriesImplGetHiddenCategoriesQueryExecuteClosure(this))

    public override fun toString(): String = "LocalCategory.sq:getHiddenCategories"
  }
}
