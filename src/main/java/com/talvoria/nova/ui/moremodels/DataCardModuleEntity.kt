/*
 * Describes one grid cell, and either entity may be null. ModuleViewHolder reads moduleEntity and
 * backgroundType to draw the cell.
 */
package com.talvoria.nova.ui.moremodels

import com.talvoria.nova.bean.entity.CardEntity
import com.talvoria.nova.bean.entity.ModuleEntity

data class DataCardModuleEntity(
    val id: String,
    var type: Int,
    var moduleEntity: ModuleEntity? = null,
    var cardEntity: CardEntity? = null,
    var cardIndex: Int = 0,
    var backgroundType: Int = 0
)
