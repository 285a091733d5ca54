/*
 * Default mapper for the badge number query. It wraps the double read from the cursor, null
 * included, in a GetAllBadgeNumberByCategory value.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.GetAllBadgeNumberByCategory

internal object LocalModuleQueriesImplGetAllBadgeNumberByCategoryClosure2 :
    Function1<Double?, GetAllBadgeNumberByCategory> {
  override operator fun invoke(x_0: Double?): GetAllBadgeNumberByCategory =
      GetAllBadgeNumberByCategory(
    x_0
  )
}
