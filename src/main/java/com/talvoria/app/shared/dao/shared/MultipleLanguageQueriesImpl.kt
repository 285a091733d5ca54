/*
 * Reads and writes the MultipleLanguage key/value table through a SqlDriver. Each write runs its
 * statement and then calls notifyQueries with the listener list in selectMultipleLanguage, reached
 * through the shared NGDatabaseImpl. Any Query built by the select methods that is still observed
 * then re-runs and sees the change.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.MultipleLanguage
import com.talvoria.app.shared.dao.MultipleLanguageQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class MultipleLanguageQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MultipleLanguageQueries {
  /**
   * Select queries register here while they have listeners; the copy-on-write list lets
   * notification iterate while listeners are added or removed.
   */
  internal val selectMultipleLanguage: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Under SELECT *, column 0 is key and column 1 is value, the table's declared order. Both are
   * NOT NULL, so the !! never fires on rows from this table.
   */
  public override fun <T : Any> selectMultipleLanguage(key: String, mapper: (
    key: String,
    value_: String
  ) -> T): Query<T> = SelectMultipleLanguageQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun selectMultipleLanguage(key: String): Query<MultipleLanguage> =
      selectMultipleLanguage(key) { key_, value_ ->
    MultipleLanguage(
      key_,
      value_
    )
  }

  public override fun insertMultipleLanguage(key: String, value_: String) {
    // key is the primary key and this is a plain INSERT, so an existing key makes the driver
    // throw; use update for it.
    driver.execute(-1013046458, """INSERT INTO MultipleLanguage (key, value) VALUES (?, ?)""", 2) {
          bindString(1, key)
          bindString(2, value_)
        }
    notifyQueries(-1013046458) { database.multipleLanguageQueries.selectMultipleLanguage }
  }

  /**
   * An absent key changes no rows and raises nothing, but listeners are still notified.
   */
  public override fun updateMultipleLanguage(value_: String, key: String) {
    driver.execute(824146262, """UPDATE MultipleLanguage SET value = ? WHERE key = ?""", 2) {
          bindString(1, value_)
          bindString(2, key)
        }
    notifyQueries(824146262) { database.multipleLanguageQueries.selectMultipleLanguage }
  }

  public override fun deleteMultipleLanguage(key: String) {
    driver.execute(727958072, """DELETE FROM MultipleLanguage WHERE key = ?""", 1) {
          bindString(1, key)
        }
    notifyQueries(727958072) { database.multipleLanguageQueries.selectMultipleLanguage }
  }

  public override fun clearMultipleLanguage() {
    driver.execute(-120783760, """DELETE FROM MultipleLanguage""", 0)
    notifyQueries(-120783760) { database.multipleLanguageQueries.selectMultipleLanguage }
  }

  /**
   * Runs the SELECT again on every execute with the captured key, so each notified listener reads
   * the current row.
   */
  private inner class SelectMultipleLanguageQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMultipleLanguage, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1182945399, """SELECT * FROM MultipleLanguage WHERE key = ?""", 1) {
          bindString(1, key)
        }

    public override fun toString(): String = "MultipleLanguage.sq:selectMultipleLanguage"
  }
}
