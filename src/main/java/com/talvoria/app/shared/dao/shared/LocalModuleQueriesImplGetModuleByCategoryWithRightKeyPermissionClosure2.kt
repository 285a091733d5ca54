/*
 * The default mapper for the category-with-right-key read. It is a singleton function of fifteen
 * parameters that returns a LocalModule holding them unchanged.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.ModuleType

internal object LocalModuleQueriesImplGetModuleByCategoryWithRightKeyPermissionClosure2 : (String, String, String, String,
    Int?, Int?, String?, List<String>?, Int?, ModuleType?, String?, Boolean?, String?, String?,
    Boolean?) -> LocalModule {
  /**
   * No conversion happens here. Nulls, decoded lists and ModuleType values arrive already shaped
   * by the cursor reader and are stored as given.
   */
  public override operator fun invoke(
    `user_id_`: String,
    code: String,
    name: String,
    category_: String,
    common_position: Int?,
    badge_number: Int?,
    icon_url: String?,
    right_key: List<String>?,
    position: Int?,
    type: ModuleType?,
    extra: String?,
    refused: Boolean?,
    module_dir: String?,
    module_route: String?,
    show_open_browser: Boolean?
  ): LocalModule = LocalModule(
    `user_id_`,
    code,
    name,
    category_,
    common_position,
    badge_number,
    icon_url,
    right_key,
    position,
    type,
    extra,
    refused,
    module_dir,
    module_route,
    show_open_browser
  )
}
