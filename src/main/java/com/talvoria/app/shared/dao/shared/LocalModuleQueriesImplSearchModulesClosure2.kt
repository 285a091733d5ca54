/*
 * Creates a LocalModule straight from the fifteen converted search-row values, matching the search
 * closure's mapper signature so it can stand in as that mapper.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.ModuleType

internal object LocalModuleQueriesImplSearchModulesClosure2 : Function15<kotlin.String, kotlin.String, kotlin.String,
    kotlin.String, kotlin.Int?, kotlin.Int?, kotlin.String?, List<String>?, kotlin.Int?,
    ModuleType?, kotlin.String?, kotlin.Boolean?, kotlin.String?, kotlin.String?, kotlin.Boolean?,
    LocalModule> {
  /**
   * No field is changed or checked here; nulls pass through, and order alone links each argument
   * to its constructor slot.
   */
  override fun invoke(
    user_id_: kotlin.String,
    code: kotlin.String,
    name: kotlin.String,
    category: kotlin.String,
    position: kotlin.Int?,
    common_position: kotlin.Int?,
    extra: kotlin.String?,
    right_key: List<String>?,
    badge_number: kotlin.Int?,
    type: ModuleType?,
    route: kotlin.String?,
    refused: kotlin.Boolean?,
    subtitle: kotlin.String?,
    remark: kotlin.String?,
    enabled: kotlin.Boolean?
  ): LocalModule = LocalModule(
    user_id_,
    code,
    name,
    category,
    position,
    common_position,
    extra,
    right_key,
    badge_number,
    type,
    route,
    refused,
    subtitle,
    remark,
    enabled
  )
}
