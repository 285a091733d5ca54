/*
 * Holds one user's nullable permission flag for one right key, printed field by field by toString.
 */
package com.talvoria.app.shared.dao

data class RightKeys(
    val user_id: String,
    val right_key: String,
    val permission: Boolean?
) {
    override fun toString(): String = """
  |RightKeys [
  |  user_id: $user_id
  |  right_key: $right_key
  |  permission: $permission
  |]
  """.trimMargin()
}
