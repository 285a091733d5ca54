/*
 * Wraps one nullable permission flag read from a query row.
 */
package com.talvoria.app.shared.dao

data class GetModuleRightKey(
    val permission: Boolean?
) {
    override fun toString(): String = """
  |GetModuleRightKey [
  |  permission: $permission
  |]
  """.trimMargin()
}
