/*
 * Stores string values by key in the H5Database table and keeps selectH5DB queries live. Insert,
 * update and delete each run fixed SQL and then notify that one list. Every argument is non-null,
 * so no statement needs the IS/= switch and each can carry a constant identifier.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.H5Database
import com.talvoria.app.shared.dao.H5DatabaseQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class H5DatabaseQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), H5DatabaseQueries {
  internal val selectH5DB: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads the key and then the value from the cursor and asserts both are non-null; a null in
   * either column would throw.
   */
  public override fun <T : Any> selectH5DB(key: String, mapper: (key: String, value_: String) -> T):
      Query<T> = SelectH5DBQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun selectH5DB(key: String): Query<H5Database> = selectH5DB(key) { key_, value_ ->
    H5Database(
      key_,
      value_
    )
  }

  public override fun insertH5DB(key: String, value: String) {
    driver.execute(1323426074, """INSERT INTO H5Database (key, value) VALUES (?, ?)""", 2) {
      bindString(1, key)
      bindString(2, value)
    }
    notifyQueries(1323426074) { database.h5DatabaseQueries.selectH5DB }
  }

  /**
   * Takes the new value first and the key second, matching the placeholder order; a key with no
   * row updates nothing.
   */
  public override fun updateH5DB(value_: String, key: String) {
    driver.execute(61329194, """UPDATE H5Database SET value = ? WHERE key = ?""", 2) {
      bindString(1, value_)
      bindString(2, key)
    }
    notifyQueries(61329194) { database.h5DatabaseQueries.selectH5DB }
  }

  public override fun deletH5DB(key: String) {
    driver.execute(-1595002961, """DELETE FROM H5Database WHERE key = ?""", 1) {
      bindString(1, key)
    }
    notifyQueries(-1595002961) { database.h5DatabaseQueries.selectH5DB }
  }

  /**
   * Private, so reads of this table are built only through selectH5DB.
   */
  private inner class SelectH5DBQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectH5DB, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1298695715, """SELECT * FROM H5Database WHERE key = ?""", 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "H5Database.sq:selectH5DB"
  }
}
