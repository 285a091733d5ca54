/*
 * Runs the SQL for chat conversation records and keeps their live queries current. Each of the
 * four reads builds an inner Query bound to one listener list. Every write executes its statement
 * and then notifies all four lists, since a change to any column can alter any read, including the
 * unread sum. Every filter takes nullable values and switches between = and IS per argument, so a
 * null argument matches rows holding null; statements whose text changes this way run with a null
 * cache identifier.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ChatMessageRecord
import com.talvoria.app.shared.dao.ChatMessageRecordQueries
import com.talvoria.app.shared.dao.SelectUnReadMessageCount
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Notifications read the listener lists through database.chatMessageRecordQueries rather than
 * through this instance's own fields.
 */
internal class ChatMessageRecordQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ChatMessageRecordQueries {
  /**
   * Holds the live selectUnReadMessageCount queries to re-run after writes. The list is
   * copy-on-write, so notifying can iterate it while queries are added or removed on other
   * threads; the next three lists serve their reads the same way.
   */
  internal val selectUnReadMessageCount: MutableList<Query<*>> = copyOnWriteList()

  internal val queryMesageRecordListByUserName: MutableList<Query<*>> = copyOnWriteList()

  internal val getMessageRecordList: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMessageRecord: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The caller mapper receives the one summed value as Double?, because SUM over no rows, or over
   * only null unread_total values, is null.
   */
  public override fun <T : Any> selectUnReadMessageCount(
    user_name: String?,
    account_no: String?,
    mapper: (SUM: Double?) -> T
  ): Query<T> = SelectUnReadMessageCountQuery(user_name, account_no,
      SelectUnReadMessageCountCursorMapper(mapper))

  /**
   * Same query with the shared row factory as mapper, giving SelectUnReadMessageCount rows.
   */
  public override fun selectUnReadMessageCount(user_name: String?, account_no: String?):
      Query<SelectUnReadMessageCount> = selectUnReadMessageCount(user_name, account_no,
      SELECT_UN_READ_MESSAGE_COUNT_ROW_FACTORY)

  /**
   * Lists one user's conversations for an account. The mapper receives the nine columns in the
   * order it declares, which differs from the column order insertMessageRecord writes.
   */
  public override fun <T : Any> queryMesageRecordListByUserName(
    user_name: String?,
    account_no: String?,
    mapper: (
      account_no: String?,
      user_name: String?,
      nick_name: String?,
      to_no: String?,
      is_group: Boolean?,
      unread_total: Int?,
      update_date: Long?,
      is_stick: Boolean?,
      remark: String?
    ) -> T
  ): Query<T> = QueryMesageRecordListByUserNameQuery(user_name, account_no,
      QueryMesageRecordListByUserNameCursorMapper(mapper))

  public override fun queryMesageRecordListByUserName(user_name: String?, account_no: String?):
      Query<ChatMessageRecord> = queryMesageRecordListByUserName(user_name, account_no,
      QUERY_MESAGE_RECORD_LIST_BY_USER_NAME_ROW_FACTORY)

  /**
   * Filters on user_name, account_no and to_no, the same three columns as selectMessageRecord, but
   * takes them in a different argument order, so each call must match its own signature.
   */
  public override fun <T : Any> getMessageRecordList(
    user_name: String?,
    account_no: String?,
    to_no: String?,
    mapper: (
      account_no: String?,
      user_name: String?,
      nick_name: String?,
      to_no: String?,
      is_group: Boolean?,
      unread_total: Int?,
      update_date: Long?,
      is_stick: Boolean?,
      remark: String?
    ) -> T
  ): Query<T> = GetMessageRecordListQuery(user_name, account_no, to_no,
      GetMessageRecordListCursorMapper(mapper))

  public override fun getMessageRecordList(
    user_name: String?,
    account_no: String?,
    to_no: String?
  ): Query<ChatMessageRecord> = getMessageRecordList(user_name, account_no, to_no,
      GET_MESSAGE_RECORD_LIST_ROW_FACTORY)

  /**
   * Takes account_no, to_no and user_name in that order. The updates and deleteMessageRecord bind
   * their filters in this same order.
   */
  public override fun <T : Any> selectMessageRecord(
    account_no: String?,
    to_no: String?,
    user_name: String?,
    mapper: (
      account_no: String?,
      user_name: String?,
      nick_name: String?,
      to_no: String?,
      is_group: Boolean?,
      unread_total: Int?,
      update_date: Long?,
      is_stick: Boolean?,
      remark: String?
    ) -> T
  ): Query<T> = SelectMessageRecordQuery(account_no, to_no, user_name,
      SelectMessageRecordCursorMapper(mapper))

  public override fun selectMessageRecord(
    account_no: String?,
    to_no: String?,
    user_name: String?
  ): Query<ChatMessageRecord> = selectMessageRecord(account_no, to_no, user_name,
      SELECT_MESSAGE_RECORD_ROW_FACTORY)

  /**
   * Inserts a new record with eight of its columns.
   */
  public override fun insertMessageRecord(
    account_no: String?,
    user_name: String?,
    to_no: String?,
    nick_name: String?,
    is_group: Boolean?,
    unread_total: Int?,
    is_stick: Boolean?,
    update_date: Long?
  ) {
    // The SQL text never changes, so the statement carries a constant identifier that the driver
    // can cache it under; 8 is the number of placeholders the binder fills.
    driver.execute(-1758875407, """
    |INSERT INTO ChatMessageRecord(account_no, user_name, to_no, nick_name, is_group, unread_total, is_stick, update_date)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 8, InsertMessageRecordBinder(account_no, user_name, to_no, nick_name, is_group,
        unread_total, is_stick, update_date))
    // Tells every live read in all four lists to re-query; inside a transaction the notice is held
    // until the transaction finishes.
    notifyQueries(-1758875407) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Sets the stick flag on records matched by all three keys; queryMesageRecordListByUserName
   * sorts stuck records first.
   */
  public override fun stickMessageRecord(
    is_stick: Boolean?,
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    // The identifier is null because the text varies with which keys are null. For example,
    // account_no "a", to_no null and user_name "u" give WHERE account_no = ? AND to_no IS ? AND
    // user_name = ?. IS with a bound null matches a null to_no, where = would match nothing.
    driver.execute(null, """
    |UPDATE ChatMessageRecord SET is_stick = ?
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 4, StickMessageRecordBinder(is_stick, account_no, to_no, user_name))
    notifyQueries(-2089250218) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Removes every record matching the three keys, with null keys matching null columns; matching
   * no row is not an error.
   */
  public override fun deleteMessageRecord(
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    driver.execute(null, """
    |DELETE FROM ChatMessageRecord
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 3, DeleteMessageRecordBinder(account_no, to_no, user_name))
    notifyQueries(-322451649) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Overwrites unread_total, which feeds the SUM in selectUnReadMessageCount; a null count makes
   * the row drop out of that sum.
   */
  public override fun updateUnReadCount(
    unread_total: Int?,
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    driver.execute(null, """
    |UPDATE ChatMessageRecord SET unread_total = ?
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 4) {
      // The Int is widened to Long for binding; null stays null.
      bindLong(1, unread_total?.toLong())
      bindString(2, account_no)
      bindString(3, to_no)
      bindString(4, user_name)
    }
    notifyQueries(1064171113) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Overwrites update_date, the second sort key of queryMesageRecordListByUserName, so a newer
   * date moves the record up among records with the same stick flag.
   */
  public override fun updateRecordDate(
    update_date: Long?,
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    driver.execute(null, """
    |UPDATE ChatMessageRecord SET update_date = ?
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 4, UpdateRecordDateBinder(update_date, account_no, to_no, user_name))
    notifyQueries(-1755207018) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Overwrites nick_name only; the other columns keep their values.
   */
  public override fun updateNickName(
    nick_name: String?,
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    driver.execute(null, """
    |UPDATE ChatMessageRecord SET nick_name = ?
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 4, UpdateNickNameBinder(nick_name, account_no, to_no, user_name))
    notifyQueries(-1228940987) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Overwrites remark on the matched records. Among the writes here it is the one statement that
   * sets that column; insertMessageRecord leaves it out.
   */
  public override fun updateRemark(
    remark: String?,
    account_no: String?,
    to_no: String?,
    user_name: String?
  ) {
    driver.execute(null, """
    |UPDATE ChatMessageRecord SET remark = ?
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 4, UpdateRemarkBinder(remark, account_no, to_no, user_name))
    notifyQueries(-2075639305) {
      database.chatMessageRecordQueries.selectUnReadMessageCount +
          database.chatMessageRecordQueries.queryMesageRecordListByUserName +
          database.chatMessageRecordQueries.getMessageRecordList +
          database.chatMessageRecordQueries.selectMessageRecord
    }
  }

  /**
   * Registers on the selectUnReadMessageCount list so that the writes above make it re-run. The
   * IS/= choice is made from this query's own fixed arguments each time execute builds the SQL.
   */
  internal inner class SelectUnReadMessageCountQuery<out T : Any>(
    val user_name: String?,
    val account_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectUnReadMessageCount, mapper) {
    /**
     * Example: matching rows with unread_total 3, null and 2 sum to 5, because null values are
     * skipped; with no matching row the result is null rather than 0.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT SUM(unread_total) AS unReadTotal FROM ChatMessageRecord
    |WHERE user_name ${ if (user_name == null) "IS" else "=" } ? AND account_no ${ if (account_no == null) "IS" else "=" } ?
    """.trimMargin(), 2, SelectUnReadMessageCountBinder(this))

    public override fun toString(): String = "ChatMessageRecord.sq:selectUnReadMessageCount"
  }

  internal inner class QueryMesageRecordListByUserNameQuery<out T : Any>(
    val user_name: String?,
    val account_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryMesageRecordListByUserName, mapper) {
    /**
     * Stuck records come first, each group ordered newest first. SQLite sorts null as lowest, so
     * in DESC order a null is_stick or update_date goes last.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT * FROM ChatMessageRecord
    |WHERE user_name ${ if (user_name == null) "IS" else "=" } ? AND account_no ${ if (account_no == null) "IS" else "=" } ?
    |ORDER BY is_stick DESC, update_date DESC
    """.trimMargin(), 2, QueryMesageRecordListByUserNameBinder(this))

    public override fun toString(): String = "ChatMessageRecord.sq:queryMesageRecordListByUserName"
  }

  internal inner class GetMessageRecordListQuery<out T : Any>(
    val user_name: String?,
    val account_no: String?,
    val to_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMessageRecordList, mapper) {
    /**
     * Binds inline in the order of the WHERE clause: user_name, account_no, to_no.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT * FROM ChatMessageRecord
    |WHERE user_name ${ if (user_name == null) "IS" else "=" } ? AND account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ?
    """.trimMargin(), 3) {
      bindString(1, user_name)
      bindString(2, account_no)
      bindString(3, to_no)
    }

    public override fun toString(): String = "ChatMessageRecord.sq:getMessageRecordList"
  }

  internal inner class SelectMessageRecordQuery<out T : Any>(
    val account_no: String?,
    val to_no: String?,
    val user_name: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMessageRecord, mapper) {
    /**
     * Matches on the same three keys the updates and the delete use, so it reads back the records
     * that a write with the same arguments would touch.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT * FROM ChatMessageRecord
    |WHERE account_no ${ if (account_no == null) "IS" else "=" } ? AND to_no ${ if (to_no == null) "IS" else "=" } ? AND user_name ${ if (user_name == null) "IS" else "=" } ?
    """.trimMargin(), 3, SelectMessageRecordBinder(this))

    public override fun toString(): String = "ChatMessageRecord.sq:selectMessageRecord"
  }
}
