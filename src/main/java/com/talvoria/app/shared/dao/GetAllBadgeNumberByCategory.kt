/*
 * Holds one nullable SUM and prints it in a bracketed multi-line form.
 */
package com.talvoria.app.shared.dao

data class GetAllBadgeNumberByCategory(
    val SUM: Double?
) {
  override fun toString(): String = """
  |GetAllBadgeNumberByCategory [
  |  SUM: $SUM
  |]
  """.trimMargin()
}
