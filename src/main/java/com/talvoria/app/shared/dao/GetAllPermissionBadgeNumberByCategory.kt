/*
 * Holds one nullable SUM, printed by toString as a bracketed multi-line block.
 */
package com.talvoria.app.shared.dao

data class GetAllPermissionBadgeNumberByCategory(
    val SUM: Double?
) {
  override fun toString(): String = """
  |GetAllPermissionBadgeNumberByCategory [
  |  SUM: $SUM
  |]
  """.trimMargin()
}
