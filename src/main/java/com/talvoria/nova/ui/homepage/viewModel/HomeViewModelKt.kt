/*
 * Two suspend helpers for the home view model, each reading its dependencies from Koin.
 * loadLocalModuleConfig builds the module combination from the locally stored categories.
 * runChromeVersionCheck stores the Chrome major version taken from the user agent.
 */
package com.talvoria.nova.ui.homepage.viewModel

import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.utils.toModelCombination
import org.koin.java.KoinJavaComponent

/**
 * 读取本地保存的卡片与模块（显示中的卡片），转为首页的组合模块；为空时只在强制刷新时发布
 */
internal suspend fun loadLocalModuleConfig(forceRefresh: Boolean, viewModel: HomeViewModel) {
    val moduleService = KoinJavaComponent.get<ModuleService>(ModuleService::class.java)
    val productAddress = KoinJavaComponent.get<AppInfo>(AppInfo::class.java).productAdr
    // A category whose is_show is null still counts as shown; only an explicit false drops it.
    val combination = moduleService.getAllCategories().filter { it.localCategory.is_show != false }
        .map { it.toModelCombination(productAddress) }
    // An empty list is posted only on a forced refresh, so a normal load with no categories leaves
    // the current value in place instead of clearing it.
    if (forceRefresh || combination.isNotEmpty()) viewModel.moduleCombination.postValue(combination)
}

/**
 * 从 WebView 的 userAgent（…Chrome/89.0.4389.72…）取 Chrome 主版本号并保存，网页容器据此选择系统 WebView 或 X5
 */
internal suspend fun runChromeVersionCheck(userAgent: String, viewModel: HomeViewModel) {
    // For the user agent "…Chrome/89.0.4389.72…" the group is "89" and 89L is stored; with no
    // match, nothing is written.
    Regex("Chrome/(\\d+)").find(userAgent)?.groupValues?.get(1)?.toLongOrNull()
        ?.let { viewModel.userInfoDao.putWebviewChromeVersion(it) }
}
