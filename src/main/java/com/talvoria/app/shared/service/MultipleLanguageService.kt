/*
 * This service keeps a local dictionary of app language strings. sysMultipleLanguage fetches the
 * map through LoginService. insertMultipleLanguage then replaces the stored table with it, and
 * queryMultipleLanguageByKey reads values back.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.MultipleLanguageQueries
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.platform.NGLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Description:APP多语言
 */
class MultipleLanguageService : KoinComponent {

    private val ngDatabase: NGDatabase by inject()
    /**
     * Reading ngDatabase here forces the lazy injection when the object is constructed. This line
     * must therefore stay below the ngDatabase declaration.
     */
    private val multipleLanguageDao: MultipleLanguageQueries = ngDatabase.multipleLanguageQueries
    private val loginService: LoginService by inject()

    /**
     * 获取APP多语言字典
     */
    suspend fun sysMultipleLanguage() {
        val mutilLanguage = loginService.queryAppMutilLanguage("MobileApp")
        // On a failed fetch the method returns quietly, and the existing dictionary stays as it
        // is.
        if (mutilLanguage !is StatusOr.Success) return
        NGLog.debug("MultipleLanguageService", "mutilLanguage=$mutilLanguage")
        val data = mutilLanguage.value
        // An empty map is skipped, so the stored table is not cleared.
        if (data.data.isEmpty()) return
        insertMultipleLanguage(data.data)
    }


    /***
     * 插入多语言字典
     */
    suspend fun insertMultipleLanguage(map: Map<String, String>) {
        //每次先清空，再覆盖式插入数据
        multipleLanguageDao.transaction {
            // Keys that are absent from the new map are dropped, because the whole table is
            // emptied before the insert.
            multipleLanguageDao.clearMultipleLanguage()
            map.forEach {
                multipleLanguageDao.insertMultipleLanguage(it.key, it.value)
            }
        }
    }


    /**
     * 通过key查询多语言字典值
     */
    suspend fun queryMultipleLanguageByKey(keys: List<String>): Map<String, String?> {
        return multipleLanguageDao.transactionWithResult {
            val resultMap = linkedMapOf<String, String?>()
            keys.forEach { key ->
                val language = multipleLanguageDao.selectMultipleLanguage(key).executeAsOneOrNull()
                resultMap[key] = language?.value_
            }
            resultMap
        }
    }

}
