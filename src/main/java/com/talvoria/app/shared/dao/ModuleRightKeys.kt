/*
 * Pairs one right key with one module code for a user, one record per key.
 */
package com.talvoria.app.shared.dao

data class ModuleRightKeys (
      val user_id: String,
      val module_code: String,
      val right_key: String
) {
    override fun toString(): String = """
  |ModuleRightKeys [
  |  user_id: $user_id
  |  module_code: $module_code
  |  right_key: $right_key
  |]
  """.trimMargin()
}
