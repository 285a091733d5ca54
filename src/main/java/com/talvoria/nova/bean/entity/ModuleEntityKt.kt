/*
 * Resolves a module icon from its code alone, with the same common-icon fallback that ModuleEntity
 * uses.
 */
@file:JvmName("ModuleEntityKt")

package com.talvoria.nova.bean.entity

import com.talvoria.nova.R
import com.talvoria.nova.miniapp.getIconMapper

fun getModuleEntityImage(code: String): Int {
    return getIconMapper()[code] ?: R.mipmap.ic_module_comon
}
