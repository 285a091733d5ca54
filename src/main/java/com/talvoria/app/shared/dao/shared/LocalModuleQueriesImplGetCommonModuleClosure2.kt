/*
 * Default mapper for the common-module query. It builds a LocalModule from the fifteen values
 * decoded by the cursor closure and keeps their order.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.ModuleType

internal object LocalModuleQueriesImplGetCommonModuleClosure2 : Function15<String, String, String, String, Int?, Int?, String?,
    List<String>?, Int?, ModuleType?, String?, Boolean?, String?, String?, Boolean?, LocalModule>
    {
  /**
   * Values are passed by position, so changing the order here or in LocalModule's constructor
   * would put same-typed values, such as the strings, into the wrong fields.
   */
  override operator fun invoke(
    user_id_: String,
    code: String,
    name: String,
    category: String,
    x_4: Int?,
    x_5: Int?,
    x_6: String?,
    x_7: List<String>?,
    x_8: Int?,
    x_9: ModuleType?,
    x_10: String?,
    x_11: Boolean?,
    x_12: String?,
    x_13: String?,
    x_14: Boolean?,
  ): LocalModule = LocalModule(
    user_id_,
    code,
    name,
    category,
    x_4,
    x_5,
    x_6,
    x_7,
    x_8,
    x_9,
    x_10,
    x_11,
    x_12,
    x_13,
    x_14
  )
}
