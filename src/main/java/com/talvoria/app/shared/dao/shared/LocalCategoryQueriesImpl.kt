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

private class LocalCategoryQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalCategoryQueries {
  internal val getCustomCardsWithUserId: MutableList<Query<*>> = copyOnWriteList()

  internal val getCustomCardWithCode: MutableList<Query<*>> = copyOnWriteList()

  internal val getMaxPosition: MutableList<Query<*>> = copyOnWriteList()

  internal val getShowCategories: MutableList<Query<*>> = copyOnWriteList()

  internal val getHiddenCategories: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> getCustomCardsWithUserId(user_id: String?, mapper:
      (
    id: String,
    image_url: String?,
    type: CategoryType,
    code: String,
    position: Int,
    name: String?,
    is_show: Boolean
  ) -> T): Query<T> = GetCustomCardsWithUserIdQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.localCategoryAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!.toInt(),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt() == 1
    )
  }

  public override fun getCustomCardsWithUserId(user_id: String?): Query<LocalCategory> =
      getCustomCardsWithUserId(user_id) { id, image_url, type, code, position, name, is_show ->
    LocalCategory(
      id,
      image_url,
      type,
      code,
      position,
      name,
      is_show
    )
  }

  public override fun <T : Any> getCustomCardWithCode(
    user_id: String?,
    code: Collection<String>,
    mapper: (
      id: String,
      image_url: String?,
      type: CategoryType,
      code: String,
      position: Int,
      name: String?,
      is_show: Boolean
    ) -> T
  ): Query<T> = GetCustomCardWithCodeQuery(user_id, code) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.localCategoryAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!.toInt(),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt() == 1
    )
  }

  public override fun getCustomCardWithCode(user_id: String?, code: Collection<String>):
      Query<LocalCategory> =
      getCustomCardWithCode(user_id, code) { id, image_url, type, code_, position, name, is_show ->
    LocalCategory(
      id,
      image_url,
      type,
      code_,
      position,
      name,
      is_show
    )
  }

  public override fun <T : Any> getMaxPosition(mapper: (`max(position)`: Long?) -> T): Query<T> =
      Query(72213279, getMaxPosition, driver, "LocalCategory.sq", "getMaxPosition", "SELECT MAX(position) FROM LocalCategory") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public override fun getMaxPosition(): Query<GetMaxPosition> = getMaxPosition { `max(position)` ->
    GetMaxPosition(
      `max(position)`
    )
  }

  public override fun <T : Any> getShowCategories(user_id: String?, mapper: (
    id: String,
    image_url: String?,
    type: CategoryType,
    code: String,
    position: Int,
    name: String?,
    is_show: Boolean
  ) -> T): Query<T> = GetShowCategoriesQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.localCategoryAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!.toInt(),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt() == 1
    )
  }

  public override fun getShowCategories(user_id: String?): Query<LocalCategory> =
      getShowCategories(user_id) { id, image_url, type, code, position, name, is_show ->
    LocalCategory(
      id,
      image_url,
      type,
      code,
      position,
      name,
      is_show
    )
  }

  public override fun <T : Any> getHiddenCategories(user_id: String?, mapper: (
    id: String,
    image_url: String?,
    type: CategoryType,
    code: String,
    position: Int,
    name: String?,
    is_show: Boolean
  ) -> T): Query<T> = GetHiddenCategoriesQuery(user_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      database.localCategoryAdapter.typeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!.toInt(),
      cursor.getString(5),
      cursor.getLong(6)!!.toInt() == 1
    )
  }

  public override fun getHiddenCategories(user_id: String?): Query<LocalCategory> =
      getHiddenCategories(user_id) { id, image_url, type, code, position, name, is_show ->
    LocalCategory(
      id,
      image_url,
      type,
      code,
      position,
      name,
      is_show
    )
  }

  public override fun updateCard(
    image_url: String?,
    type: CategoryType?,
    position: Int?,
    name: String?,
    is_show: Boolean?,
    user_id: String?,
    code: String?
  ) {
    driver.execute(null, """
    |UPDATE LocalCategory SET image_url = ?, type = ?, position = ?, name = ?, is_show = ?
    |WHERE user_id ${ if (user_id == null) "IS" else "=" } ? AND code ${ if
        (code != null) "=" else "IS" } ?
    """.trimMargin(), 7) {
          bindString(0, image_url)
          bindLong(1, type?.let { database.localCategoryAdapter.typeAdapter.encode(it) })
          bindLong(2, position?.toLong())
          bindString(3, name)
          bindLong(4, if (is_show == null) null else if (is_show) 1L else 0L)
          bindString(5, user_id)
          bindString(6, code)
        }
    notifyQueries(-988263135) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  public override fun updateCardImageAndName(
    image_url: String?,
    name: String?,
    user_id: String?,
    code: String?
  ) {
    driver.execute(null,
        """UPDATE LocalCategory SET image_url = ?, name = ? WHERE user_id ${ if (user_id == null)
        "IS" else "=" } ? AND code ${ if (code != null) "=" else "IS" } ?""", 4) {
          bindString(0, image_url)
          bindString(1, name)
          bindString(2, user_id)
          bindString(3, code)
        }
    notifyQueries(50093800) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  public override fun insert(LocalCategory: LocalCategory) {
    driver.execute(-1780512671,
        """
    |INSERT INTO LocalCategory (user_id, image_url, type, code, position, name, is_show)
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
          bindString(0, LocalCategory.user_id)
          bindString(1, LocalCategory.image_url)
          bindLong(2, database.localCategoryAdapter.typeAdapter.encode(LocalCategory.type))
          bindString(3, LocalCategory.code)
          bindLong(4, LocalCategory.position?.toLong())
          bindString(5, LocalCategory.name)
          bindLong(6, if (LocalCategory.is_show) 1L else 0L)
        }
    notifyQueries(-1780512671) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  public override fun updatePosition(
    position: Int?,
    user_id: String?,
    code: String?
  ) {
    driver.execute(null,
        """UPDATE LocalCategory SET position = ?, is_show = 1 WHERE user_id ${ if (user_id == null)
        "IS" else "=" } ? AND code ${ if (code != null) "=" else "IS" } ?""", 3) {
          bindLong(0, position?.toLong())
          bindString(1, user_id)
          bindString(2, code)
        }
    notifyQueries(-449643846) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  public override fun updateToHidden(user_id: String?, code: String?) {
    driver.execute(null,
        """UPDATE LocalCategory SET position = -1, is_show = 0 WHERE user_id ${ if (user_id == null)
        "IS" else "=" } ? AND code ${ if (code != null) "=" else "IS" } ?""", 2) {
          bindString(0, user_id)
          bindString(1, code)
        }
    notifyQueries(995094934) {
          database.localCategoryQueries.getCustomCardWithCode + database.localCategoryQueries.getMaxPosition + database.localCategoryQueries.getShowCategories + database.localCategoryQueries.getCustomCardsWithUserId + database.localCategoryQueries.getHiddenCategories
        }
  }

  public override fun deleteByCodes(
    codes: Collection<String>,
    userId: String?,
    categories: Collection<String>
  ) {
    val codesIndexes = createArguments(count = codes.size)
    driver.execute(null, """DELETE FROM LocalCategory WHERE code IN $codesIndexes AND user_id ${ if
        (userId == null) "IS" else "=" } ?""", codes.size + 1) {
      codes.forEachIndexed { index, code ->
        bindString(index + 0, code)
      }
      bindString(codes.size + 0, userId)
    }
    val categoriesIndexes = createArguments(count = categories.size)
    driver.execute(null, """DELETE FROM LocalModule WHERE category IN $categoriesIndexes AND user_id ${ if
        (userId != null) "=" else "IS" } ?""", categories.size + 1) {
      categories.forEachIndexed { index, category ->
        bindString(index + 0, category)
      }
      bindString(categories.size + 0, userId)
    }
    notifyQueries(1701555004) {
          database.localModuleQueries.getAllBadgeNumberByCategory + database.localModuleQueries.getCommonModuleWithRightKeysPermission + database.localModuleQueries.getModuleByCode + database.localCategoryQueries.getCustomCardWithCode + database.localModuleQueries.getAllPermissionBadgeNumberByCategory + database.localCategoryQueries.getMaxPosition + database.localModuleQueries.getModuleByCategory + database.localCategoryQueries.getShowCategories + database.localModuleQueries.qyeryModuleByKeyWordAndRightKeys + database.localModuleQueries.getModuleByCategoryWithRightKeyPermission + database.localModuleQueries.queryModuleByKeyword + database.localModuleQueries.searchModules + database.localCategoryQueries.getCustomCardsWithUserId + database.localModuleQueries.getCommonModule + database.localCategoryQueries.getHiddenCategories
        }
  }

  private inner class GetCustomCardsWithUserIdQuery<out T : Any>(
    val user_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCustomCardsWithUserId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM LocalCategory WHERE user_id ${ if (user_id == null) "IS" else "=" } ? ORDER BY position ASC""",
        1) {
          bindString(0, user_id)
        }

    public override fun toString(): String = "LocalCategory.sq:getCustomCardsWithUserId"
  }

  private inner class GetCustomCardWithCodeQuery<out T : Any>(
    val user_id: String?,
    val code: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCustomCardWithCode, mapper) {
    public override fun execute(): SqlCursor {
      val codeIndexes = createArguments(count = code.size)
      return driver.executeQuery(null,
          """SELECT * FROM LocalCategory WHERE user_id ${ if (user_id == null) "IS" else "=" } ? AND code IN $codeIndexes ORDER BY position ASC""",
          code.size + 1) {
            bindString(0, user_id)
          code.forEachIndexed { index, code_ ->
            bindString(index + 1, code_)
          }
          }
    }

    public override fun toString(): String = "LocalCategory.sq:getCustomCardWithCode"
  }

  private inner class GetShowCategoriesQuery<out T : Any>(
    val user_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getShowCategories, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM LocalCategory WHERE user_id ${ if (user_id == null) "IS" else "=" } ? AND is_show = 1 ORDER BY position ASC""",
        1) {
          bindString(0, user_id)
        }

    public override fun toString(): String = "LocalCategory.sq:getShowCategories"
  }

  private inner class GetHiddenCategoriesQuery<out T : Any>(
    val user_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHiddenCategories, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM LocalCategory WHERE user_id ${ if (user_id == null) "IS" else "=" } ? AND is_show = 0 ORDER BY position ASC""",
        1) {
          bindString(0, user_id)
        }

    public override fun toString(): String = "LocalCategory.sq:getHiddenCategories"
  }
}
