/*
 * Wraps one nullable is_reply flag, where null differs from false.
 */
package com.talvoria.app.shared.dao

data class QueryMessageIsReplay (
      val is_reply: Boolean?
) {
    override fun toString(): String = """
  |QueryMessageIsReplay [
  |  is_reply: $is_reply
  |]
  """.trimMargin()
}
