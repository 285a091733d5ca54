package com.talvoria.app.shared.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 事项消息：工作台事项角标
 */
class ModuleMessageService : KoinComponent {
    private val moduleService: ModuleService by inject()

    @get:JvmName("allBadgeNumberValue") val allBadgeNumber: Int get() = getAllBadgeNumber()

    /** 所有卡片中事项角标数之和 */
    fun getAllBadgeNumber(): Int = moduleService.getCategories().sumOf { category -> category.moduleList.sumOf { it.badge_number ?: 0 } }
}
