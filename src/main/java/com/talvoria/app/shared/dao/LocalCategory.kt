/*
 * Describes one category card row in which every column is nullable, plus the adapter needed to
 * store its type.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.ColumnAdapter

data class LocalCategory(
    val user_id: String?,
    val image_url: String?,
    val type: CategoryType?,
    val code: String?,
    val position: Int?,
    val name: String?,
    val is_show: Boolean?
) {
    override fun toString(): String = """
  |LocalCategory [
  |  user_id: $user_id
  |  image_url: $image_url
  |  type: $type
  |  code: $code
  |  position: $position
  |  name: $name
  |  is_show: $is_show
  |]
  """.trimMargin()

    /**
     * Holds the ColumnAdapter that converts CategoryType to and from its String column form.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<CategoryType, String>
    )
}
