/*
 * Default mapper that wraps the single nullable maximum position, unchanged, in a GetMaxPosition
 * value.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.GetMaxPosition

internal object LocalCategoryQueriesImplGetMaxPositionClosure2 : Function1<Long?, GetMaxPosition> {
  public override operator fun invoke(MAX_POSITION: Long?): GetMaxPosition = GetMaxPosition(
      MAX_POSITION
  )
}
