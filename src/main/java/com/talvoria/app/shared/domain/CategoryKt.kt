/*
 * Builds a user's fixed common-apps category with code common, type COMMON, position 0, shown, and
 * no image.
 */
@file:JvmName("CategoryKt")

package com.talvoria.app.shared.domain

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory

fun oftenUsedLocalCategory(userId:String):LocalCategory{
  return LocalCategory(
      user_id = userId,
      image_url = "",
      type = CategoryType.COMMON,
      code = "common",
      position = 0,
      name = "常用应用",
      is_show = true
  )
}
