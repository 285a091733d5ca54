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
        remoteCategories.forEach { remoteCategory ->
            remoteCategory.modules.forEach { remoteModule ->
                val localModule = LocalModule(
                    user_id = service.userId,
                    code = remoteModule.id,
                    name = remoteModule.name,
                    category_code = remoteCategory.id,
                    use_count = -1,
                    waiting_to_notify = 0, // 从 server 更新来的 module 默认初始化 0
                    icon = NGPathManager.getModuleIcon(remoteModule.iconUrl),
                    right_key = when (remoteModule.type) {
                        ModuleType.NATIVE -> remoteModule.menuRightKeyList
                        else -> remoteModule.rightKeyList
                    },
                    hidden_order = remoteCategory.modules.indexOf(remoteModule),
                    module_type = remoteModule.type,
                    module_url = when (remoteModule.type) {
                        ModuleType.SCHEMA -> SchemaData(remoteModule).schema
                        ModuleType.REGULAR -> remoteModule.url
                        ModuleType.CUSTOM, ModuleType.CUSTOM_NEW -> remoteModule.busType.ifEmpty { remoteModule.id }
                        else -> ""
                    },
                    refused = remoteModule.refused,
                    dir = remoteModule.dir,
                    route = remoteModule.moduleRoute,
                    showOpenBrowser = remoteModule.showOpenBrowser,
                )

                if (!localModule.right_key.isNullOrEmpty()) getRightKeyModules.add(localModule) // 重新整理一个需要获取 right key 的数组
                service.moduleDao.insertOrReplace(localModule)

                if (service.versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_1_P2)) {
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

                allModuleIds.add(remoteModule.id)
            }
        }
        service.moduleDao.deleteAllNotInCodes(service.userId, allModuleIds)
    }
}
