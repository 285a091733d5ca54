/*
 * Holds the single nullable MAX column from a max-position query.
 */
package com.talvoria.app.shared.dao

data class GetMaxPosition(
    val MAX: Long?
) {
    override fun toString(): String = """
  |GetMaxPosition [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
