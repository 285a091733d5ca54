/*
 * Default row mapper for the user-id card query, building a LocalCategory from the seven column
 * values in the order they were read, without changing any of them.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory

internal object LocalCategoryQueriesImplGetCustomCardsWithUserIdClosure2 : Function7<String?, String?, CategoryType?, String?, Int?,
    String?, Boolean?, LocalCategory> {
  public override operator fun invoke(
    user_id: String?,
    image_url: String?,
    type: CategoryType?,
    code: String?,
    position: Int?,
    name: String?,
    is_show: Boolean?,
  ): LocalCategory = LocalCategory(
      user_id,
      image_url,
      type,
      code,
      position,
      name,
      is_show
  )
}
