/*
 * Pairs one category card with its module list; built by toModelCombination.
 */
package com.talvoria.nova.utils

import com.talvoria.nova.bean.entity.CardEntity
import com.talvoria.nova.bean.entity.ModuleEntity

data class ModuleCombination(
    val category: CardEntity, val modules: MutableList<ModuleEntity>
)
