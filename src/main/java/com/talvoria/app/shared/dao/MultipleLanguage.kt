/*
 * Holds one text value stored under a string key.
 */
package com.talvoria.app.shared.dao

data class MultipleLanguage (
      val key: String,
      val value_: String
) {
    override fun toString(): String = """
  |MultipleLanguage [
  |  key: $key
  |  value_: $value_
  |]
  """.trimMargin()
}
