/*
 * Reads, inserts and deletes Users rows through a SqlDriver, with transactions run on the same
 * driver. A read returns a GetUserInfoQuery, whose execute runs the SELECT each time results are
 * asked for and hands each row to a mapper. Both writes end with notifyQueries on the getUserInfo
 * list, so live getUserInfo queries are told to rerun.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.Users
import com.talvoria.app.shared.dao.UsersQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class UsersQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UsersQueries {
  /**
   * Holds the getUserInfo queries that have listeners, and both writes below notify this list.
   */
  internal val getUserInfo: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 4, so SELECT * must return them in the insert's column
   * order.
   */
  public override fun <T : Any> getUserInfo(
    user_no: String?,
    account_no: String?,
    mapper: (
      user_no: String?,
      account_no: String?,
      user_name: String?,
      user_pet_name: String?,
      user_head_icon: String?
    ) -> T
  ): Query<T> = GetUserInfoQuery(user_no, account_no) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * The default form maps each row straight into a Users value.
   */
  public override fun getUserInfo(user_no: String?, account_no: String?): Query<Users> =
      getUserInfo(user_no, account_no) { user_no_, account_no_, user_name, user_pet_name, user_head_icon ->
    Users(
      user_no_,
      account_no_,
      user_name,
      user_pet_name,
      user_head_icon
    )
  }

  public override fun insertUserInfo(
    user_no: String?,
    account_no: String?,
    user_name: String?,
    user_pet_name: String?,
    user_head_icon: String?
  ) {
    driver.execute(1283410521, """
    |INSERT INTO Users(user_no, account_no, user_name, user_pet_name, user_head_icon)
    |       VALUES (?,?,?,?,?)""".trimMargin(), 5) {
      bindString(1, user_no)
      bindString(2, account_no)
      bindString(3, user_name)
      bindString(4, user_pet_name)
      bindString(5, user_head_icon)
    }
    // Notification comes after the row is written, so rerun queries can see it.
    notifyQueries(1283410521, { database.usersQueries.getUserInfo })
  }

  public override fun deleteUserInfoByAccountNo(user_no: String?, account_no: String?) {
    // In SQL, = never matches NULL, so a null argument switches that test to IS. With user_no null
    // and account_no "A1", the text is user_no IS ? AND account_no = ?. The identifier is null
    // because the SQL text changes with the arguments.
    driver.execute(null,
        """DELETE FROM Users WHERE user_no ${if (user_no == null) "IS" else "="} ? AND account_no ${if (account_no != null) "=" else "IS"} ?""",
        2) {
      bindString(1, user_no)
      bindString(2, account_no)
    }
    notifyQueries(927269356, { database.usersQueries.getUserInfo })
  }

  private inner class GetUserInfoQuery<out T : Any>(
    public val user_no: String?,
    public val account_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserInfo, mapper) {
    /**
     * This uses the same null-to-IS switch as the delete.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(null,
        """SELECT * FROM Users WHERE user_no ${if (user_no == null) "IS" else "="} ? AND account_no ${if (account_no != null) "=" else "IS"} ?""",
        2) {
      bindString(1, user_no)
      bindString(2, account_no)
    }

    public override fun toString(): String = "Users.sq:getUserInfo"
  }
}
