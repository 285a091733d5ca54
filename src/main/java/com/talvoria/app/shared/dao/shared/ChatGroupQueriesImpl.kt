/*
 * Reads, inserts, updates and deletes rows of the ChatGroup table, matching rows by group id and
 * account number. Every write calls notifyQueries with the shared getChatGroupInfo listener list,
 * so live GetChatGroupInfoQuery instances re-run after the change. The member list is stored as
 * one string, encoded and decoded through the database's ChatGroupAdapter.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ChatGroup
import com.talvoria.app.shared.dao.ChatGroupQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ChatGroupQueriesImpl(
  private val database: NGDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ChatGroupQueries {
  // Live queries on ChatGroup, notified after every write to the table.
  internal val getChatGroupInfo: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column indices follow the SELECT * order: id, account, room name, icon, member list, owner. A
   * null member-list column stays null and is not decoded.
   */
  override fun <T : Any> getChatGroupInfo(
    group_id: String?,
    account_no: String?,
    mapper: (
      group_id: String?,
      account_no: String?,
      group_room_name: String?,
      group_icon: String?,
      group_member_list: List<String>?,
      group_owner_id: String?,
    ) -> T,
  ): Query<T> = GetChatGroupInfoQuery(group_id, account_no) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { database.ChatGroupAdapter.group_member_listAdapter.decode(it) },
      cursor.getString(5)
    )
  }

  /**
   * Uses the generic overload with a mapper that builds a ChatGroup from the six columns.
   */
  override fun getChatGroupInfo(group_id: String?, account_no: String?): Query<ChatGroup> = getChatGroupInfo(group_id, account_no) { group_id_, account_no_, group_room_name, group_icon, group_member_list, group_owner_id ->
    ChatGroup(
      group_id_,
      account_no_,
      group_room_name,
      group_icon,
      group_member_list,
      group_owner_id
    )
  }

  override fun insertChatGroupInfo(
    group_id: String?,
    account_no: String?,
    group_room_name: String?,
    group_icon: String?,
    group_member_list: List<String>?,
    group_owner_id: String?,
  ) {
    driver.execute(-1335471690, """
        |INSERT INTO ChatGroup(group_id, account_no, group_room_name, group_icon, group_member_list, group_owner_id)
        |       VALUES (?,?,?,?,?,?)
        """.trimMargin(), 6) {
      bindString(1, group_id)
      bindString(2, account_no)
      bindString(3, group_room_name)
      bindString(4, group_icon)
      // A null list binds SQL NULL; otherwise the adapter encodes it to a string first.
      bindString(5, group_member_list?.let { database.ChatGroupAdapter.group_member_listAdapter.encode(it) })
      bindString(6, group_owner_id)
    }
    // Runs only after the insert, so listeners re-query data that includes the new row.
    notifyQueries(-1335471690) { database.chatGroupQueries.getChatGroupInfo }
  }

  override fun deleteChatGroup(group_id: String?, account_no: String?) {
    // SQL `= NULL` never matches, so a null argument switches to IS. For example, group_id null
    // gives "group_id IS ?" bound to NULL, which matches rows whose group_id is NULL. The
    // statement text depends on which arguments are null, and a null identifier is passed.
    driver.execute(null, """DELETE FROM ChatGroup WHERE group_id ${if (group_id == null) "IS" else "="} ? AND account_no ${if (account_no != null) "=" else "IS"} ?""", 2) {
      bindString(1, group_id)
      bindString(2, account_no)
    }
    notifyQueries(-1287284170) { database.chatGroupQueries.getChatGroupInfo }
  }

  override fun updateGroup(
    group_member_list: List<String>?,
    group_icon: String?,
    group_room_name: String?,
    group_id: String?,
    account_no: String?,
  ) {
    // group_owner_id is left unchanged. A null member list, icon or name overwrites that column
    // with NULL.
    driver.execute(null, """UPDATE ChatGroup SET group_member_list = ?, group_icon = ?, group_room_name = ? WHERE group_id ${if (group_id == null) "IS" else "="} ? AND account_no ${if (account_no != null) "=" else "IS"} ?""", 5) {
      bindString(1, group_member_list?.let { database.ChatGroupAdapter.group_member_listAdapter.encode(it) })
      bindString(2, group_icon)
      bindString(3, group_room_name)
      bindString(4, group_id)
      bindString(5, account_no)
    }
    notifyQueries(-810695216) { database.chatGroupQueries.getChatGroupInfo }
  }

  /**
   * Passing getChatGroupInfo to Query registers each listener in the list that the write methods
   * notify.
   */
  private inner class GetChatGroupInfoQuery<out T : Any>(
    val group_id: String?,
    val account_no: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getChatGroupInfo, mapper) {
    /**
     * The statement is built on each execution, so the IS/= choice always matches the stored
     * arguments.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ChatGroup WHERE group_id ${if (group_id == null) "IS" else "="} ? AND account_no ${if (account_no != null) "=" else "IS"} ?""", 2) {
      bindString(1, group_id)
      bindString(2, account_no)
    }

    override fun toString(): String = "ChatGroup.sq:getChatGroupInfo"
  }
}
