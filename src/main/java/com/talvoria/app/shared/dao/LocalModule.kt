/*
 * Holds one stored module record as an immutable value. Its nested Adapter supplies the column
 * adapters that NGDatabase.invoke needs for the list and enum fields.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.ColumnAdapter

data class LocalModule (
      val user_id: String,
      val code: String,
      val name: String,
      val category: String,
      val common_position: Int?,
      val badge_number: Int?,
      val icon_url: String?,
      val right_key: List<String>?,
      val position: Int?,
      val type: ModuleType?,
      val extra: String?,
      val refused: Boolean?,
      val module_dir: String?,
      val module_route: String?,
      val show_open_browser: Boolean?
){
    /**
     * trimMargin removes everything up to each leading bar, so each field prints on its own line.
     */
    override fun toString(): String = """
  |LocalModule [
  |  user_id: $user_id
  |  code: $code
  |  name: $name
  |  category: $category
  |  common_position: $common_position
  |  badge_number: $badge_number
  |  icon_url: $icon_url
  |  right_key: $right_key
  |  position: $position
  |  type: $type
  |  extra: $extra
  |  refused: $refused
  |  module_dir: $module_dir
  |  module_route: $module_route
  |  show_open_browser: $show_open_browser
  |]
  """.trimMargin()

    /**
     * Each ColumnAdapter encodes a value to its String column and decodes it back: the right_key
     * list on one side, the ModuleType on the other.
     */
    class Adapter(
        val right_keyAdapter: ColumnAdapter<List<String>, String>,
        val typeAdapter: ColumnAdapter<ModuleType, String>
    )
}
