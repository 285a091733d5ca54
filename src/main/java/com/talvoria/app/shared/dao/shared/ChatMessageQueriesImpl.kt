/*
 * Reads and writes rows of the ChatMessage table through a SQLDelight SqlDriver. Each read returns
 * a Query that maps cursor rows to ChatMessage or to a type the caller supplies. Each read builds
 * a private inner Query subclass whose execute() assembles its SQL at run time, choosing IS or =
 * for each nullable argument so that a null argument matches NULL columns. Those queries join one
 * of six copy-on-write lists held here. Every write runs its statement and then hands all six
 * lists to notifyQueries, so observers of any read re-run after a change. message_chat_type passes
 * through the database's ChatMessageAdapter, and is_reply is stored as 1 or 0.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.dao.ChatMessage
import com.talvoria.app.shared.dao.ChatMessageQueries
import com.talvoria.app.shared.dao.QueryMessageIsReplay
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * database supplies the column adapter and, through chatMessageQueries, the listener lists that
 * the writes notify; driver runs all SQL. TransacterImpl provides notifyQueries and transaction
 * handling.
 */
internal class ChatMessageQueriesImpl(
    private val database: NGDatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ChatMessageQueries {
  /**
   * Each read's Query objects are held in the list named after that read. Because the lists are
   * copy-on-write, iterating them during notification is not disturbed when listeners are added or
   * removed.
   */
  internal val getMessage: MutableList<Query<*>> = copyOnWriteList()
  internal val queryUserMessage: MutableList<Query<*>> = copyOnWriteList()
  internal val selectMessageById: MutableList<Query<*>> = copyOnWriteList()
  internal val selectMessageByAccountAndMsgId: MutableList<Query<*>> = copyOnWriteList()
  internal val selectMessageByKeyword: MutableList<Query<*>> = copyOnWriteList()
  internal val queryMessageIsReplay: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps each row by position. Column 0 (id) is read with !! because the mapper takes a non-null
   * Long. Column 11 is decoded from its stored string by the adapter. Column 17 becomes true only
   * when its integer is 1, false for any other number, and null when NULL. The indices assume
   * SELECT * returns the table's columns in this order, so adding or reordering table columns
   * shifts every index here.
   */
  override fun <T : Any> getMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      Long,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Long?,
      MessageChatType?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Boolean?,
      String?
    ) -> T
  ): Query<T> = GetMessageQuery(account_no, from_no, to_no) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { database.ChatMessageAdapter.message_chat_typeAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)?.let { it.toInt() == 1 },
      cursor.getString(18)
    )
  }

  /**
   * Passes the 19 column values straight into ChatMessage in the same order. The
   * trailing-underscore names keep the lambda from shadowing this method's own parameters.
   */
  override fun getMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage> = getMessage(account_no, from_no, to_no) { id, msg_id, account_no_,
      from_no_, from_name, group_name, from_real_no, to_no_, msg_type, msg_content, msg_send_time,
      unread_num, message_chat_type, file_id, file_name, file_size, file_url, is_reply, remind_ids ->
    ChatMessage(
      id, msg_id, account_no_, from_no_, from_name, group_name, from_real_no, to_no_, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids
    )
  }

  /**
   * Uses the same positional row mapping as getMessage; only the Query subclass differs, and with
   * it the SQL, which has LIMIT 1.
   */
  override fun <T : Any> queryUserMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      Long,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Long?,
      MessageChatType?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Boolean?,
      String?
    ) -> T
  ): Query<T> = QueryUserMessageQuery(account_no, from_no, to_no) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { database.ChatMessageAdapter.message_chat_typeAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)?.let { it.toInt() == 1 },
      cursor.getString(18)
    )
  }

  /**
   * The returned Query yields zero or one ChatMessage: the newest row of the conversation.
   */
  override fun queryUserMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage> = queryUserMessage(account_no, from_no, to_no) { id, msg_id, account_no_,
      from_no_, from_name, group_name, from_real_no, to_no_, msg_type, msg_content, msg_send_time,
      unread_num, message_chat_type, file_id, file_name, file_size, file_url, is_reply, remind_ids ->
    ChatMessage(
      id, msg_id, account_no_, from_no_, from_name, group_name, from_real_no, to_no_, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids
    )
  }

  /**
   * Matches on msg_id alone, with no account or conversation filter, so it yields several rows if
   * the same msg_id is stored under more than one account.
   */
  override fun <T : Any> selectMessageById(msg_id: String?, mapper: (
      Long,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Long?,
      MessageChatType?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Boolean?,
      String?
  ) -> T): Query<T> = SelectMessageByIdQuery(msg_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { database.ChatMessageAdapter.message_chat_typeAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)?.let { it.toInt() == 1 },
      cursor.getString(18)
    )
  }

  /**
   * msg_id_ carries the row's column value so that it does not shadow the msg_id argument.
   */
  override fun selectMessageById(msg_id: String?): Query<ChatMessage> =
      selectMessageById(msg_id) { id, msg_id_, account_no, from_no, from_name, group_name,
        from_real_no, to_no, msg_type, msg_content, msg_send_time, unread_num, message_chat_type,
        file_id, file_name, file_size, file_url, is_reply, remind_ids ->
    ChatMessage(
      id, msg_id_, account_no, from_no, from_name, group_name, from_real_no, to_no, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids
    )
  }

  /**
   * Uses the same 19-column row layout. The filter adds the account and the two-way conversation
   * match to the msg_id match.
   */
  override fun <T : Any> selectMessageByAccountAndMsgId(
    msg_id: String?,
    account_no: String?,
    from_no: String?,
    to_no: String?,
    mapper: (
      Long,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Long?,
      MessageChatType?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Boolean?,
      String?
    ) -> T
  ): Query<T> = SelectMessageByAccountAndMsgIdQuery(msg_id, account_no, from_no, to_no) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { database.ChatMessageAdapter.message_chat_typeAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)?.let { it.toInt() == 1 },
      cursor.getString(18)
    )
  }

  override fun selectMessageByAccountAndMsgId(
    msg_id: String?,
    account_no: String?,
    from_no: String?,
    to_no: String?
  ): Query<ChatMessage> = selectMessageByAccountAndMsgId(msg_id, account_no, from_no, to_no) {
      id, msg_id_, account_no_, from_no_, from_name, group_name, from_real_no, to_no_, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids ->
    ChatMessage(
      id, msg_id_, account_no_, from_no_, from_name, group_name, from_real_no, to_no_, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids
    )
  }

  /**
   * keyword is the only non-nullable argument. It is concatenated between % wildcards in SQL, and
   * there a null would make the whole pattern null.
   */
  override fun <T : Any> selectMessageByKeyword(
    account: String?,
    keyword: String,
    userNo: String?,
    mapper: (
      Long,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Long?,
      MessageChatType?,
      String?,
      String?,
      String?,
      String?,
      String?,
      Boolean?,
      String?
    ) -> T
  ): Query<T> = SelectMessageByKeywordQuery(account, keyword, userNo) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { database.ChatMessageAdapter.message_chat_typeAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)?.let { it.toInt() == 1 },
      cursor.getString(18)
    )
  }

  override fun selectMessageByKeyword(
    account: String?,
    keyword: String,
    userNo: String?
  ): Query<ChatMessage> = selectMessageByKeyword(account, keyword, userNo) { id, msg_id,
      account_no, from_no, from_name, group_name, from_real_no, to_no, msg_type, msg_content,
      msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size, file_url,
      is_reply, remind_ids ->
    ChatMessage(
      id, msg_id, account_no, from_no, from_name, group_name, from_real_no, to_no, msg_type,
      msg_content, msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,
      file_url, is_reply, remind_ids
    )
  }

  /**
   * Only is_reply is selected, so the cursor has a single column at index 0. A stored 1 maps to
   * true, other numbers to false, and NULL to null.
   */
  override fun <T : Any> queryMessageIsReplay(msg_id: String?, mapper: (Boolean?) -> T):
      Query<T> = QueryMessageIsReplayQuery(msg_id) { cursor ->
    mapper(
      cursor.getLong(0)?.let { it.toInt() == 1 }
    )
  }

  /**
   * A missing row yields no result at all, which is distinct from a row whose flag is null.
   */
  override fun queryMessageIsReplay(msg_id: String?): Query<QueryMessageIsReplay> =
      queryMessageIsReplay(msg_id) { is_reply ->
    QueryMessageIsReplay(
      is_reply
    )
  }

  /**
   * The parameters arrive in a different order from the table columns (from_no before account_no).
   * The explicit column list in the INSERT puts each value in its column, so the bind indices must
   * follow that list, not the table order.
   */
  override fun insertMessage(
    msg_id: String?,
    from_no: String?,
    from_name: String?,
    group_name: String?,
    from_real_no: String?,
    account_no: String?,
    to_no: String?,
    msg_type: String?,
    msg_content: String?,
    msg_send_time: String?,
    unread_num: Long?,
    message_chat_type: MessageChatType?,
    file_id: String?,
    file_name: String?,
    file_size: String?,
    file_url: String?,
    is_reply: Boolean?,
    remind_ids: String?
  ) {
    // The numeric identifier lets the driver reuse a prepared statement. That works here because
    // this INSERT text never changes. The other writes pass null because their SQL varies with
    // which arguments are null.
    driver.execute(-807907104, """INSERT INTO ChatMessage(msg_id, from_no,from_name,group_name,from_real_no, account_no, to_no, msg_type, msg_content,
                        msg_send_time, unread_num, message_chat_type, file_id, file_name, file_size,file_url,is_reply,remind_ids)
       VALUES (?,?,?,?,?,?,?,?,
       ?,?,?,? ,?,?,?,?,?,?)""", 18) {
      bindString(1, msg_id)
      bindString(2, from_no)
      bindString(3, from_name)
      bindString(4, group_name)
      bindString(5, from_real_no)
      bindString(6, account_no)
      bindString(7, to_no)
      bindString(8, msg_type)
      bindString(9, msg_content)
      bindString(10, msg_send_time)
      bindLong(11, unread_num)
      // Encoded by the same adapter that the reads use to decode column 11, so encode and decode
      // must stay inverses of each other.
      bindString(12, message_chat_type?.let { database.ChatMessageAdapter.message_chat_typeAdapter.encode(it) })
      bindString(13, file_id)
      bindString(14, file_name)
      bindString(15, file_size)
      bindString(16, file_url)
      // true is stored as 1L and false as 0L, matching the reads, which treat only 1 as true. A
      // null flag stays NULL.
      bindLong(17, is_reply?.let { if (it) 1L else 0L })
      bindString(18, remind_ids)
    }
    // All six read lists are passed because a new row can show up in any of them. Inside a
    // transaction, TransacterImpl defers these notifications until commit; outside one, they fire
    // right away.
    notifyQueries(-807907104, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Sets unread_num on every row whose msg_id matches, across all accounts. A null msg_id targets
   * rows with NULL msg_id, and a null unread_num stores NULL.
   */
  override fun updateUnReadCount(unread_num: Long?, msg_id: String?) {
    // The SQL text depends on whether msg_id is null, so no statement identifier is given.
    // trimMargin strips the leading | markers and the surrounding blank lines.
    driver.execute(null, """
    |UPDATE ChatMessage SET unread_num = ?
    |WHERE msg_id ${ if (msg_id == null) "IS" else "=" } ?
    """.trimMargin(), 2) {
      bindLong(1, unread_num)
      bindString(2, msg_id)
    }
    notifyQueries(750280393, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Removes a whole conversation within one account: rows sent from from_no to to_no and rows sent
   * the other way. Example: account "u1", from "A", to "B" deletes both A→B and B→A rows of u1 and
   * leaves other accounts untouched.
   */
  override fun deleteChatMessage(
    account_no: String?,
    from_no: String?,
    to_no: String?
  ) {
    // Placeholders 4 and 5 bind the pair swapped. So the IS/= choice for the reversed from_no
    // follows to_no's nullness, and the choice for the reversed to_no follows from_no's. This
    // keeps each operator matched with the value bound to it.
    driver.execute(null, """DELETE FROM ChatMessage WHERE account_no ${if (account_no == null) "IS" else "="} ? AND ((from_no ${if (from_no == null) "IS" else "="} ? AND to_no ${if (to_no == null) "IS" else "="} ?) OR (from_no ${if (to_no == null) "IS" else "="} ? AND to_no ${if (from_no == null) "IS" else "="} ?))""", 5) {
      bindString(1, account_no)
      bindString(2, from_no)
      bindString(3, to_no)
      bindString(4, to_no)
      bindString(5, from_no)
    }
    notifyQueries(-314335306, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Limits the delete to one account, so the same msg_id stored under another account is kept. The
   * spaces around IS keep the null form valid SQL.
   */
  override fun deleteChatMessageById(account_no: String?, msg_id: String?) {
    driver.execute(null, """DELETE FROM ChatMessage WHERE account_no ${if (account_no == null) "IS" else "="} ? AND msg_id${if (msg_id == null) " IS " else "="}?""", 2) {
      bindString(1, account_no)
      bindString(2, msg_id)
    }
    notifyQueries(1585489064, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Updates the flag on every row with this msg_id regardless of account, so queryMessageIsReplay
   * sees the new value on its next run.
   */
  override fun updateMessageReply(is_reply: Boolean?, msg_id: String?) {
    driver.execute(null, """UPDATE ChatMessage SET is_reply = ? WHERE msg_id ${if (msg_id == null) "IS" else "="} ?""", 2) {
      bindLong(1, is_reply?.let { if (it) 1L else 0L })
      bindString(2, msg_id)
    }
    notifyQueries(1627995130, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Rewrites content and type together on every row with this msg_id, and both may be set to NULL.
   */
  override fun updateMessageContentAndType(
    msg_content: String?,
    msg_type: String?,
    msg_id: String?
  ) {
    driver.execute(null, """UPDATE ChatMessage SET msg_content= ? , msg_type = ? WHERE msg_id ${if (msg_id == null) "IS" else "="} ?""", 3) {
      bindString(1, msg_content)
      bindString(2, msg_type)
      bindString(3, msg_id)
    }
    notifyQueries(-1001792536, {database.chatMessageQueries.queryUserMessage +
        database.chatMessageQueries.selectMessageByKeyword +
        database.chatMessageQueries.getMessage +
        database.chatMessageQueries.selectMessageById +
        database.chatMessageQueries.queryMessageIsReplay +
        database.chatMessageQueries.selectMessageByAccountAndMsgId})
  }

  /**
   * Keeps its arguments so that execute() can rebuild the SQL each time the query re-runs after a
   * notification. It joins the getMessage list, so every write re-triggers it.
   */
  private inner class GetMessageQuery<out T : Any>(
    val account_no: String?,
    val from_no: String?,
    val to_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMessage, mapper) {
    /**
     * Returns the conversation newest first by id, capped at 500 rows, so older messages past the
     * cap are not returned. A null account_no gives "account_no IS ?" bound to null, which matches
     * rows with NULL account_no; "= NULL" would never match.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ChatMessage WHERE  account_no ${if (account_no == null) "IS" else "="} ? AND ((from_no ${if (from_no == null) "IS" else "="} ? AND to_no ${if (to_no == null) "IS" else "="} ?) OR (from_no ${if (to_no == null) "IS" else "="} ? AND to_no ${if (from_no == null) "IS" else "="} ?)) ORDER BY id DESC LIMIT 500""", 5) {
      bindString(1, account_no)
      bindString(2, from_no)
      bindString(3, to_no)
      bindString(4, to_no)
      bindString(5, from_no)
    }

    override fun toString(): String = "ChatMessage.sq:getMessage"
  }

  /**
   * Joins the queryUserMessage list, so inserts and updates refresh the latest-message result.
   */
  private inner class QueryUserMessageQuery<out T : Any>(
    val account_no: String?,
    val from_no: String?,
    val to_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryUserMessage, mapper) {
    /**
     * Uses the same two-way conversation filter as GetMessageQuery but LIMIT 1, so only the row
     * with the highest id comes back. Example: rows with ids 7 (A→B) and 9 (B→A) yield id 9.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ChatMessage WHERE  account_no ${if (account_no == null) "IS" else "="} ? AND ((from_no ${if (from_no == null) "IS" else "="} ? AND to_no ${if (to_no == null) "IS" else "="} ?) OR (from_no ${if (to_no == null) "IS" else "="} ? AND to_no ${if (from_no == null) "IS" else "="} ?)) ORDER BY id DESC LIMIT 1""", 5) {
      bindString(1, account_no)
      bindString(2, from_no)
      bindString(3, to_no)
      bindString(4, to_no)
      bindString(5, from_no)
    }

    override fun toString(): String = "ChatMessage.sq:queryUserMessage"
  }

  /**
   * Holds only msg_id and joins the selectMessageById list.
   */
  private inner class SelectMessageByIdQuery<out T : Any>(
    val msg_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMessageById, mapper) {
    /**
     * There is no ORDER BY, so when several rows share the msg_id they come back in whatever order
     * SQLite returns them.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM  ChatMessage WHERE  msg_id ${if (msg_id == null) "IS" else "="} ?""", 1) {
      bindString(1, msg_id)
    }

    override fun toString(): String = "ChatMessage.sq:selectMessageById"
  }

  /**
   * Registers in the selectMessageByAccountAndMsgId list. All four filters are kept so that
   * execute() can pick IS or = for each one.
   */
  private inner class SelectMessageByAccountAndMsgIdQuery<out T : Any>(
    val msg_id: String?,
    val account_no: String?,
    val from_no: String?,
    val to_no: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMessageByAccountAndMsgId, mapper) {
    /**
     * The six placeholders are msg_id, account_no, the forward pair and then the reversed pair.
     * The IS/= choices for the reversed pair follow the same swap as in deleteChatMessage.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM  ChatMessage WHERE  msg_id ${if (msg_id == null) "IS" else "="} ? AND account_no ${if (account_no == null) "IS" else "="} ? AND ((from_no ${if (from_no == null) "IS" else "="} ? AND to_no ${if (to_no == null) "IS" else "="} ?) OR (from_no ${if (to_no == null) "IS" else "="} ? AND to_no ${if (from_no == null) "IS" else "="} ?))""", 6) {
      bindString(1, msg_id)
      bindString(2, account_no)
      bindString(3, from_no)
      bindString(4, to_no)
      bindString(5, to_no)
      bindString(6, from_no)
    }

    override fun toString(): String = "ChatMessage.sq:selectMessageByAccountAndMsgId"
  }

  /**
   * account and userNo may be null and then match NULL columns. keyword is always bound as a
   * value.
   */
  private inner class SelectMessageByKeywordQuery<out T : Any>(
    val account: String?,
    val keyword: String,
    val userNo: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMessageByKeyword, mapper) {
    /**
     * The keyword is wrapped as '%keyword%' in SQL, so it matches anywhere in msg_content, and any
     * % or _ inside it act as LIKE wildcards. Example: "hi" matches "oh hi there". Placeholders 3
     * to 5 all bind userNo, so a row matches when userNo is its sender or its receiver.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ChatMessage WHERE  account_no ${if (account == null) "IS" else "="} ? AND msg_content LIKE ('%' || ? || '%') AND (from_no ${if (userNo == null) "IS" else "="} ? OR to_no ${if (userNo == null) "IS" else "="} ? OR from_no ${if (userNo == null) "IS" else "="} ?)""", 5) {
      bindString(1, account)
      bindString(2, keyword)
      bindString(3, userNo)
      bindString(4, userNo)
      bindString(5, userNo)
    }

    override fun toString(): String = "ChatMessage.sq:selectMessageByKeyword"
  }

  /**
   * Joins the queryMessageIsReplay list, so updateMessageReply and the other writes re-run it.
   */
  private inner class QueryMessageIsReplayQuery<out T : Any>(
    val msg_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryMessageIsReplay, mapper) {
    /**
     * Selects the single column that queryMessageIsReplay reads at index 0. It returns one row per
     * stored copy of the msg_id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT is_reply FROM ChatMessage WHERE msg_id ${if (msg_id == null) "IS" else "="} ?""", 1) {
      bindString(1, msg_id)
    }

    override fun toString(): String = "ChatMessage.sq:queryMessageIsReplay"
  }
}
