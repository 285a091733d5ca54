/*
 * Carries the summed unread_total of matching chat records; SQL SUM gives null when no row
 * matches.
 */
package com.talvoria.app.shared.dao

data class SelectUnReadMessageCount(
    val unReadTotal: Double?
) {
    override fun toString(): String = """
  |SelectUnReadMessageCount [
  |  unReadTotal: $unReadTotal
  |]
  """.trimMargin()
}
