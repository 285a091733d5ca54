/*
 * Runs inside a database transaction to copy the server's category and module tree into local
 * module rows for the current user. Each remote module becomes a LocalModule that is inserted or
 * replaced, its per-module right keys are rebuilt when the version check passes, and its id is
 * collected. After the loop, deleteAllNotInCodes is called with the collected ids. The two
 * caller-supplied lists are filled as side effects, so the caller reads them once the transaction
 * is done.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.api.response.RemoteCategory
import com.talvoria.app.shared.config.NGPathManager
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.ModuleRightKeys
import com.talvoria.app.shared.dao.ModuleType
import com.talvoria.app.shared.dao.platform.SchemaData
import com.squareup.sqldelight.TransactionWithoutReturn

internal class ModuleServiceSyncModulesClosure(
    private val remoteCategories: List<RemoteCategory>,
    private val service: ModuleService,
    private val allModuleIds: ArrayList<String>,
    private val getRightKeyModules: ArrayList<LocalModule>
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(p1: TransactionWithoutReturn) {
        // A module's position is the index of the first entry in its category's list that is equal
        // to it, so each category starts again at 0.
        remoteCategories.forEach { remoteCategory ->
            remoteCategory.modules.forEach { remoteModule ->
                val localModule = LocalModule(
                    user_id = service.userId,
                    code = remoteModule.id,
                    name = remoteModule.name,
                    category = remoteCategory.id,
                    common_position = -1,
                    badge_number = 0, // 从 server 更新来的 module 默认初始化 0
                    icon_url = NGPathManager.getModuleIcon(remoteModule.iconUrl),
                    right_key = when (remoteModule.type) {
                        // Native modules take their keys from menuRightKeyList, and every other
                        // type takes them from rightKeyList.
                        ModuleType.NATIVE -> remoteModule.menuRightKeyList
                        else -> remoteModule.rightKeyList
                    },
                    position = remoteCategory.modules.indexOf(remoteModule),
                    type = remoteModule.type,
                    extra = when (remoteModule.type) {
                        ModuleType.SCHEMA -> SchemaData(remoteModule).schema
                        ModuleType.REGULAR -> remoteModule.url
                        // Custom types store busType, falling back to the module id when busType
                        // is empty, and any type not listed here stores an empty string.
                        ModuleType.CUSTOM, ModuleType.CUSTOM_NEW -> remoteModule.busType.ifEmpty { remoteModule.id }
                        else -> ""
                    },
                    refused = remoteModule.refused,
                    module_dir = remoteModule.dir,
                    module_route = remoteModule.moduleRoute,
                    show_open_browser = remoteModule.showOpenBrowser,
                )

                // A null or empty right key list leaves the module out of the list the caller
                // later fetches permissions for.
                if (!localModule.right_key.isNullOrEmpty()) getRightKeyModules.add(localModule) // 重新整理一个需要获取 right key 的数组
                service.moduleDao.insertOrReplace(localModule)

                // Per-module right key rows are rebuilt only when VERSION_6_1_P2 passes
                // checkVersionCanUse; otherwise the rows already stored are left unchanged.
                if (service.versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_1_P2)) {
                    // Old rows are deleted before the inserts so that keys the server dropped do
                    // not remain, and a null key list leaves the module with no rows.
                    service.rightKeyDao.deleteModuleRightKeys(service.userId, remoteModule.id)
                    localModule.right_key?.forEach { code ->
                        service.rightKeyDao.insertModuleRightKeys(
                            ModuleRightKeys(
                                service.userId,
                                remoteModule.id,
                                code
                            )
                        )
                    }
                }

                // Every module's id is collected, with or without right keys, so none of them is
                // removed by the cleanup below.
                allModuleIds.add(remoteModule.id)
            }
        }
        // This runs once, after every insert, and the id list also holds any ids the caller added
        // before the transaction.
        service.moduleDao.deleteAllNotInCodes(service.userId, allModuleIds)
    }
}
