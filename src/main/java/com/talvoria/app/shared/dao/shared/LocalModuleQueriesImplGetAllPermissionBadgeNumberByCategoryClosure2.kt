/*
 * Default mapper for the permission badge number query. It wraps the nullable double from the
 * cursor in a GetAllPermissionBadgeNumberByCategory without changing it, so null stays null.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.GetAllPermissionBadgeNumberByCategory

internal object LocalModuleQueriesImplGetAllPermissionBadgeNumberByCategoryClosure2 :
    Function1<Double?, GetAllPermissionBadgeNumberByCategory> {
  override operator fun invoke(x_0: Double?): GetAllPermissionBadgeNumberByCategory =
      GetAllPermissionBadgeNumberByCategory(
    x_0
  )
}
