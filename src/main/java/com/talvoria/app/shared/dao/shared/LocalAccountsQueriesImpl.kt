/*
 * Keeps locally saved accounts in LocalAccounts. getAllAccounts reads every row,
 * insertOrReplaceAccount writes one, and deleteAccount removes rows by company and user number.
 * Both writes notify the getAllAccounts list, so any live account list re-runs.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalAccounts
import com.talvoria.app.shared.dao.LocalAccountsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class LocalAccountsQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalAccountsQueries {
  internal val getAllAccounts: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Built with the library's Query factory over fixed SQL. Columns are read by position in the
   * mapper's order; only client_id may be null, and the rest are asserted non-null.
   */
  public override fun <T : Any> getAllAccounts(mapper: (
    user_no: String,
    user_name: String,
    company_id: String,
    company_name: String,
    client_id: String?,
    account_code: String,
    pwd: String
  ) -> T): Query<T> = Query(1013157808, getAllAccounts, driver, "LocalAccounts.sq", "getAllAccounts",
      "SELECT * FROM LocalAccounts") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getString(6)!!
    )
  }

  public override fun getAllAccounts(): Query<LocalAccounts> = getAllAccounts { user_no, user_name,
      company_id, company_name, client_id, account_code, pwd ->
    LocalAccounts(
      user_no,
      user_name,
      company_id,
      company_name,
      client_id,
      account_code,
      pwd
    )
  }

  /**
   * With INSERT OR REPLACE, a row that clashes with an existing one on a unique key replaces that
   * row instead of making the insert fail.
   */
  public override fun insertOrReplaceAccount(LocalAccounts: LocalAccounts) {
    driver.execute(-1580289100, """
    |INSERT OR REPLACE INTO LocalAccounts (user_no, user_name, company_id, company_name, client_id, account_code, pwd)
    |VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      bindString(1, LocalAccounts.user_no)
      bindString(2, LocalAccounts.user_name)
      bindString(3, LocalAccounts.company_id)
      bindString(4, LocalAccounts.company_name)
      bindString(5, LocalAccounts.client_id)
      bindString(6, LocalAccounts.account_code)
      bindString(7, LocalAccounts.pwd)
    }
    notifyQueries(-1580289100) { database.localAccountsQueries.getAllAccounts }
  }

  /**
   * Both company_id and user_no must match, so the same user number under another company is kept.
   */
  public override fun deleteAccount(company_id: String, user_no: String) {
    driver.execute(-434138653, """DELETE FROM LocalAccounts WHERE company_id = ? AND user_no = ?""", 2) {
      bindString(1, company_id)
      bindString(2, user_no)
    }
    notifyQueries(-434138653) { database.localAccountsQueries.getAllAccounts }
  }
}
