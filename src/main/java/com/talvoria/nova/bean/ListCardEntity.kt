/*
 * Card model with the same fields as InformEntity, plus a nullable CategoryType that defaults to
 * null.
 */
package com.talvoria.nova.bean

import com.talvoria.app.shared.dao.CategoryType

data class ListCardEntity(
    val id: String = "",
    val title: String = "",
    val image: String = "",
    val date: String = "",
    val type: String = "",
    val categoryType: CategoryType? = null,
)
