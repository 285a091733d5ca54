@file:JvmName("CategoryKt")

package com.talvoria.app.shared.domain

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory

fun oftenUsedLocalCategory(userId:String):LocalCategory{
  return LocalCategory(
      userId = userId,
      categoryId = "0",
      categoryType = CategoryType.COMMON,
      categoryCode = "common",
      categorySort = 0,
      categoryName = "常用应用",
      isLocalCategory = true
  )
}
