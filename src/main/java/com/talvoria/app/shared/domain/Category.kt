/*
 * Pairs one local category with the modules listed under it.
 */
package com.talvoria.app.shared.domain

import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalModule

data class Category(
    val localCategory: LocalCategory,
    val moduleList:List<LocalModule>
)
