/*
 * Declares SQLDelight chat group queries keyed by group id and account number, and as a Transacter
 * it can run them in one transaction.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Transacter

interface ChatGroupQueries : Transacter {
  /**
   * Returns a lazy Query that maps each row through mapper, while the overload below yields
   * ChatGroup.
   */
  fun <T : kotlin.Any> getChatGroupInfo(group_id: String?, account_no: String?, mapper: (group_id: String?, account_no: String?, group_room_name: String?, group_icon: String?, group_member_list: kotlin.collections.List<String>?, group_owner_id: String?) -> T): com.squareup.sqldelight.Query<T>

  fun getChatGroupInfo(group_id: String?, account_no: String?): com.squareup.sqldelight.Query<ChatGroup>

  fun insertChatGroupInfo(
    group_id: String?,
    account_no: String?,
    group_room_name: String?,
    group_icon: String?,
    group_member_list: kotlin.collections.List<String>?,
    group_owner_id: String?
  )

  fun deleteChatGroup(group_id: String?, account_no: String?)

  /**
   * New values come first and the two key arguments last.
   */
  fun updateGroup(
    group_member_list: kotlin.collections.List<String>?,
    group_icon: String?,
    group_room_name: String?,
    group_id: String?,
    account_no: String?
  )
}
