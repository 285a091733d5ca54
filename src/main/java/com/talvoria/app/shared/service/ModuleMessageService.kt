/*
 * Supplies module badge data. The total is summed over the categories in ModuleService, with null
 * badges counted as zero. Unread module info is fetched from the stored product address through
 * ModuleServerApi. Koin injects the dependencies lazily.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ModuleServerApi
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 事项消息：工作台事项角标
 */
class ModuleMessageService : KoinComponent {
    private val moduleService: ModuleService by inject()
    private val companyDao: CompanyDao by inject()
    private val moduleServerApi: ModuleServerApi by inject()

    /**
     * Exposes the total to Java under its own JVM name; the sum is recomputed on every read.
     */
    @get:JvmName("allBadgeNumberValue") val allBadgeNumber: Int get() = getAllBadgeNumber()

    /** 所有卡片中事项角标数之和 */
    fun getAllBadgeNumber(): Int = moduleService.getCategories().sumOf { category -> category.moduleList.sumOf { it.badge_number ?: 0 } }

    /** 查询有未读事项的模块编码（以逗号分隔） */
    suspend fun getModuleUnReadMessage(): StatusOr<String> {
        // Without a product address, no request is made and an INTERNAL_ERROR result comes back.
        val baseUrl = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.INTERNAL_ERROR)
        return moduleServerApi.getUnReadModuleIds(baseUrl)
    }

    /** 查询 [mId] 中各模块的未读事项数，写入模块角标 */
    suspend fun getModuleUnReadMessage(mId: String) {
        val or = moduleServerApi.getModuleUnReadCount(companyDao.getProductAddress() ?: return, mId)
        // A failed call is ignored and badges keep their old values; otherwise each code's count
        // is written for the current userId.
        if (or is StatusOr.Success) or.value.forEach { (code, count) -> moduleService.moduleDao.updateModuleBadgeNumber(count, moduleService.userId, code) }
    }
}
