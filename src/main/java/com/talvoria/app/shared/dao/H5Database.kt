/*
 * Holds one key/value row, and toString prints each column on its own line.
 */
package com.talvoria.app.shared.dao

data class H5Database(
    val key: String,
    val value_: String
) {
    override fun toString(): String = """
  |H5Database [
  |  key: $key
  |  value_: $value_
  |]
  """.trimMargin()
}
