/*
 * Holds one chat group row, with member ids as a list that a column adapter converts to and from
 * stored text.
 */
package com.talvoria.app.shared.dao

data class ChatGroup (
    val group_id: String?,
    val account_no: String?,
    val group_room_name: String?,
    val group_icon: String?,
    val group_member_list: kotlin.collections.List<String>?,
    val group_owner_id: String?
) {
    /**
     * trimMargin drops each line's leading pipe and indent, giving a multi-line dump.
     */
    override fun toString(): String = """
  |ChatGroup [
  |  group_id: $group_id
  |  account_no: $account_no
  |  group_room_name: $group_room_name
  |  group_icon: $group_icon
  |  group_member_list: $group_member_list
  |  group_owner_id: $group_owner_id
  |]
  """.trimMargin()

    class Adapter(
        val group_member_listAdapter: com.squareup.sqldelight.ColumnAdapter<kotlin.collections.List<String>, String>
    )
}
