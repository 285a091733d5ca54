/*
 * Keeps a per-user local copy of the server's module set (categories and their modules), fetches
 * it, and serves read and reorder queries over it. getServerModuleSet applies the often-used list,
 * syncs categories before modules, advances the stored module-set timestamp and then forces a
 * right-key permission refresh. The timeStamp field is shared state that limits the permission
 * request to one per hour unless forced. The version check for VERSION_6_1_P2 picks between
 * permission-aware and plain queries. REGULAR modules get their extra URL placeholders filled in
 * each time they are read.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion.VERSION_6_1_P2
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.systemTimeInMillis
import com.talvoria.app.shared.api.ModuleServerApi
import com.talvoria.app.shared.api.OftenUseUpdateApi
import com.talvoria.app.shared.api.RightKeyApi
import com.talvoria.app.shared.api.requset.GetHasRightRequest
import com.talvoria.app.shared.api.requset.OftenUseUpdateRequest
import com.talvoria.app.shared.api.response.RemoteCategory
import com.talvoria.app.shared.config.NGPathManager
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalCategoryQueries
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.LocalModuleQueries
import com.talvoria.app.shared.dao.ModuleType.CUSTOM
import com.talvoria.app.shared.dao.ModuleType.CUSTOM_NEW
import com.talvoria.app.shared.dao.ModuleType.NATIVE
import com.talvoria.app.shared.dao.ModuleType.REGULAR
import com.talvoria.app.shared.dao.ModuleType.SCHEMA
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.RightKeysQueries
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.dao.platform.SchemaData
import com.talvoria.app.shared.domain.Category
import com.talvoria.app.shared.domain.oftenUsedLocalCategory
import io.ktor.http.encodeURLParameter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ModuleService : KoinComponent {
    private val userInfoDao: UserInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()

    private val database: NGDatabase by inject()
    private val oftenUseUpdateApi: OftenUseUpdateApi by inject()
    private val moduleServerApi: ModuleServerApi by inject()
    private val rightKeyApi: RightKeyApi by inject()
    /**
     * Used to check whether VERSION_6_1_P2 is supported, which switches every module query below
     * to its right-key-aware variant.
     */
    internal val versionAdapterFactoryService: VersionAdapterFactoryService by inject()

    private fun getModuleDao(): LocalModuleQueries = database.localModuleQueries

    private fun getLocalCategoryDao(): LocalCategoryQueries = database.localCategoryQueries

    private fun getRightKeyDao(): RightKeysQueries = database.rightKeysQueries

    /**
     * Falls back to an empty string when no user id is stored, and every local query below is
     * scoped by this value.
     */
    private fun getUserId(): String = userInfoDao.userId.orEmpty()

    /**
     * These getters look the queries up again on each access and expose them at internal
     * visibility.
     */
    internal val moduleDao get() = getModuleDao()
    internal val localCategoryDao get() = getLocalCategoryDao()
    internal val rightKeyDao get() = getRightKeyDao()
    internal val userId get() = getUserId()

    // 集中化 API 请求
    suspend fun getServerModuleSet(): StatusOr<List<Category>> {
        val baseUrl = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.INTERNAL_ERROR)
        // The stored per-user timestamp is sent with the request, and it only moves forward after
        // a non-empty classify list has been synced.
        val timestamp = userInfoDao.getModuleSetTimestamp(getUserId())

        // A failed request is turned into an empty successful list, so callers get no error from
        // this path.
        return when (val response = moduleServerApi.getModuleSet(baseUrl, timestamp)) {
            is StatusOr.Error -> StatusOr.Success(listOf())
            is StatusOr.Success -> {
                val result = response.value
                // 更新 often use list
                if (result.oftenUseList.isNotEmpty()) {
                    // The often-used list is applied before the status check, so it is stored even
                    // when the status is not "Success".
                    updateLocalCommon(result.oftenUseList.map { it.module })
                }
                if (result.status != "Success") {
                    return StatusOr.Success(listOf())
                }
                // 更新 modules
                if (result.classifyList.isNotEmpty()) {
                    // Categories are written before modules, and the timestamp is saved only after
                    // both writes, followed by a permission refresh that skips the one-hour limit.
                    syncCategories(result.classifyList) // 完成 Category 的数据落盘
                    syncModules(result.classifyList) // 完成 Module Item 的数据落盘
                    userInfoDao.setModuleSetTimestamp(getUserId(), result.timeStamp)
                    getAllRightKeysPermission(true)
                }

                // The result is read back from the local database rather than taken from the
                // response, so it includes local ordering and hidden state.
                StatusOr.Success(getAllCategories())
            }
        }
    }

    /**
     * Right keys are sent only when the server version supports them; any key that is not numeric
     * becomes 0L.
     */
    private fun getAllRightKeyList(): List<Long> = if (versionAdapterFactoryService.checkVersionCanUse(VERSION_6_1_P2)) {
        getRightKeyDao().getAllRightKeys(getUserId()).executeAsList().map { it.right_key.toLongOrNull() ?: 0L }
    } else {
        listOf()
    }

    /**
     * Time in milliseconds of the last permission request; the starting value 0 lets the first
     * call through.
     */
    private var timeStamp: Long = 0

    private suspend fun getAllRightKeysPermission(ignoreTime: Boolean = false) {
        val systemMillis = systemTimeInMillis
        // 一小时内不重复请求权限，除非 ignoreTime
        if (timeStamp + 1000 * 60 * 60 > systemMillis && !ignoreTime) return
        // The time is recorded before the request, so a request that fails still blocks retries
        // for the next hour.
        timeStamp = systemMillis
        // A missing address or org id becomes an empty string instead of stopping the request.
        val baseUrl = companyDao.getProductAddress() ?: ""
        val orgId = companyDao.getOrgInfo()?.orgId ?: ""
        val allRightKeys = getAllRightKeyList()
        val request = GetHasRightRequest(getUserId(), orgId, allRightKeys)
        rightKeyApi.getHasRights(baseUrl, request).result(ModuleServiceGetAllRightKeysPermissionClosure2(this))
    }

    /**
     * Fetches the whole set with an empty timestamp and builds a single category in memory without
     * writing anything locally.
     */
    suspend fun getServerModuleSetByCategoryId(categoryId: String): StatusOr<Category> {
        val baseUrl = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.INTERNAL_ERROR)
        return when (val result = moduleServerApi.getModuleSet(baseUrl, "")) {
            is StatusOr.Success -> {
                val item = result.value.classifyList.find { it.id == categoryId }
                    ?: return StatusOr.Error("获取卡片信息失败", Failure.NOT_FOUND)
                // The position is the category's 1-based index in the server list, and the
                // category is always marked shown.
                val localCategory = LocalCategory(
                    getUserId(),
                    item.iconUrl,
                    item.type,
                    item.id,
                    result.value.classifyList.indexOf(item) + 1,
                    item.name,
                    true,
                )
                // NATIVE modules take their menu right keys and other types take their plain right
                // keys, and the extra field is chosen per type as well.
                val localModules = item.modules.map { module ->
                    val rightKeys = when (module.type) {
                        NATIVE -> module.menuRightKeyList
                        else -> module.rightKeyList
                    }
                    val extraData = when (module.type) {
                        // For CUSTOM types an empty busType falls back to the module id.
                        CUSTOM, CUSTOM_NEW -> module.busType.ifEmpty {
                            module.id
                        }
                        REGULAR -> module.url
                        SCHEMA -> SchemaData(module).getSchema()
                        else -> ""
                    }
                    // Common position -1 and badge 0 are fixed here; position is the 0-based index
                    // within the category.
                    LocalModule(
                        getUserId(),
                        module.id,
                        module.name,
                        item.id,
                        -1,
                        0,
                        NGPathManager.getModuleIcon(module.iconUrl),
                        rightKeys,
                        item.modules.indexOf(module),
                        module.type,
                        extraData,
                        module.refused,
                        module.dir,
                        module.moduleRoute,
                        module.showOpenBrowser,
                    )
                }.filter { module ->
                    if (module.right_key.isNullOrEmpty()) {
                        true
                    } else {
                        NGLog.debug("1234567890-${module.code} ", module.right_key.toString())
                        // A module that has right keys is kept only if a locally stored permission
                        // row for its code is true; that table is filled by the permission
                        // refresh, not by this method.
                        getRightKeyDao().getModuleRightKey(getUserId(), module.code).executeAsList()
                            .any { it.permission == true }
                    }
                }
                StatusOr.Success(Category(localCategory, localModules))
            }
            is StatusOr.Error -> result
        }
    }

    /**
     * Maps every server category with its 1-based position and marks each one as shown; nothing is
     * persisted.
     */
    suspend fun getServerCategory(): StatusOr<List<LocalCategory>> {
        val baseUrl = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.INTERNAL_ERROR)
        return when (val result = moduleServerApi.getModuleSet(baseUrl, "")) {
            is StatusOr.Success -> {
                StatusOr.Success(
                    result.value.classifyList.map { item ->
                        LocalCategory(
                            getUserId(),
                            item.iconUrl,
                            item.type,
                            item.id,
                            result.value.classifyList.indexOf(item) + 1,
                            item.name,
                            true,
                        )
                    },
                )
            }
            is StatusOr.Error -> result
        }
    }

    suspend fun getAllCategories(): List<Category> {
        // Permissions are refreshed under the one-hour limit before the local categories are read.
        getAllRightKeysPermission()
        return getCategories().toMutableList().also {
            if (it.size > 1) {
                it.sortWith(ModuleServiceGetAllCategoriesLambdaInlinedSortByDescendingClosure10x1())
            }
            // The often-used category is always inserted at index 0 after sorting, even when it
            // holds no modules.
            it.add(0, getOftenUsedCategory())
        }
    }

    private fun updateLocalCommon(data: List<String>) {
        // The reset and the re-numbering run in one transaction; for ["a","b"], a gets common
        // position 0 and b gets 1.
        getModuleDao().transaction {
            getModuleDao().resetCommonModule(getUserId())
            data.forEachIndexed { index, code ->
                getModuleDao().updateModuleCommon(index, getUserId(), code)
            }
        }
    }

    private fun syncCategories(remoteCategories: List<RemoteCategory>) {
        // The local snapshot is read once, so the sort comparison below is also made against the
        // state before removals and inserts.
        val localData = getLocalCategoryDao().getCustomCardsWithUserId(getUserId()).executeAsList()
        val removedItems = getRemovedItem(localData, remoteCategories, compareCategory)
        val newItems = getNewItem(localData, remoteCategories, compareCategory)
        val updatableItems = getUpdatableItem(localData, remoteCategories, exactSameCategory)
        // Removals run first, then inserts, then field updates; remote sort order is applied only
        // when the user has not set their own category sort.
        removeLocals(removedItems)
        saveNewRemote(newItems)
        updateRemote(updatableItems)
        if (!userInfoDao.getIsSetCategorySort()) {
            val updateSort = getUpdatableItem(localData, remoteCategories, isChangeSortCategory)
            updateRemoteSort(updateSort)
        }
    }

    private fun removeLocals(removeItems: List<LocalCategory>) {
        // Every removed category must have a non-null code, because a null code throws
        // NullPointerException here.
        val itemMatchCodes = removeItems.map { it.code!! }
        getLocalCategoryDao().deleteByCodes(itemMatchCodes, getUserId(), itemMatchCodes)
    }

    private fun saveNewRemote(newItems: List<RemoteCategory>) {
        getLocalCategoryDao().transaction {
            // New categories are appended after the current maximum position, or after 0 when the
            // table is empty; with max 5 and three new items they get 6, 7 and 8.
            val maxPosition = getLocalCategoryDao().getMaxPosition().executeAsOne().MAX ?: 0L
            newItems.fold(maxPosition) { acc: Long, remoteCategory: RemoteCategory ->
                val position = acc + 1
                try {
                    getLocalCategoryDao().insert(
                        LocalCategory(
                            user_id = getUserId(),
                            image_url = remoteCategory.iconUrl,
                            type = remoteCategory.type,
                            code = remoteCategory.id,
                            position = position.toInt(),
                            name = remoteCategory.name,
                            is_show = true,
                        ),
                    )
                } catch (e: Exception) {
                    // A failed insert is logged and skipped, but its position is still used up, so
                    // a failure on the second of three items leaves positions 6 and 8.
                    e.printStackTrace()
                }
                position
            }
        }
    }

    private fun updateRemote(remotes: List<RemoteCategory>) {
        // The closure receives the remote list and this service, and its body runs inside one
        // category transaction.
        getLocalCategoryDao().transaction(
            body = ModuleServiceUpdateRemoteClosure(remotes, this),
        )
    }

    private fun updateRemoteSort(remotes: List<RemoteCategory>) {
        getLocalCategoryDao().transaction(
            body = ModuleServiceUpdateRemoteSortClosure(remotes, this),
        )
    }

    private fun syncModules(remoteCategories: List<RemoteCategory>): List<LocalModule> {
        val removedModules: MutableList<LocalModule> = mutableListOf()
        val localModules: ArrayList<LocalModule> = arrayListOf()
        // Returns the localModules list that was passed to the closure, so its contents are
        // whatever the closure adds during the transaction.
        getModuleDao().transaction(
            body = ModuleServiceSyncModulesClosure(remoteCategories, this, arrayListOf(), localModules),
        )
        return localModules
    }

    fun getCategories(): List<Category> {
        // Each local category of the user is paired with its modules, selected by the version
        // check, and those modules have their placeholders resolved.
        val localCategory = getLocalCategoryDao().getCustomCardsWithUserId(getUserId()).executeAsList().map { category ->
            val modules = getModuleByCategory(category.code.orEmpty())
            Category(category, configLocalModule(modules))
        }
        return localCategory
    }

    /**
     * Only REGULAR modules are rebuilt: {username} and {password} are URL-encoded, {ucode},
     * {timestamp} in milliseconds and {platform} are inserted as they are, and a null extra stays
     * null. For example, a user name of "a b" becomes "a%20b".
     */
    private fun configLocalModule(list: List<LocalModule>): List<LocalModule> {
        val localModules = mutableListOf<LocalModule>()
        list.forEach { item ->
            when (item.type) {
                REGULAR -> {
                    localModules.add(
                        LocalModule(
                            item.user_id,
                            item.code,
                            item.name,
                            item.category,
                            item.common_position,
                            item.badge_number,
                            item.icon_url,
                            item.right_key,
                            item.position,
                            item.type,
                            extra = item.extra?.replace("{username}", userInfoDao.getUserName().orEmpty().encodeURLParameter())?.replace(
                                "{password}",
                                userInfoDao.getPassword().orEmpty().encodeURLParameter(),
                            )
                                ?.replace("{ucode}", companyDao.getNetcallAccount()?.ucode.orEmpty())
                                ?.replace("{timestamp}", systemTimeInMillis.toString())?.replace("{platform}", deviceInfoDao.getDeviceType()),
                            item.refused,
                            item.module_dir,
                            item.module_route,
                            item.show_open_browser,
                        ),
                    )
                }
                else -> localModules.add(item)
            }
        }
        // Returns a read-only copy of the built list.
        return localModules.toList()
    }

    fun getOftenUsedCategory(): Category {
        // Common modules go through the same placeholder substitution under the user's often-used
        // category.
        val localModules = getCommonModules()
        return Category(
            oftenUsedLocalCategory(getUserId()),
            configLocalModule(localModules),
        )
    }

    fun getLocalCategoryAndModuleByCode(code: String): Category? {
        return getLocalCategoryDao()
            .getCustomCardWithCode(getUserId(), setOf(code)).executeAsOneOrNull()?.run {
                Category(
                    localCategory = this,
                    moduleList = configLocalModule(getModuleByCategory(categoryId = this.code.orEmpty())),
                )
            }
    }

    /**
     * Only categories marked shown are returned, ordered by the comparator closure.
     */
    fun getShowCategories(): List<LocalCategory> = getLocalCategoryDao().getShowCategories(getUserId())
        .executeAsList().sortedWith(ModuleServiceGetShowCategoriesInlinedSortedByDescendingClosure())

    fun queryLocalModule(keyword: String): List<LocalModule> {
        // The right-key-aware search is used only when the server version supports it.
        return if (versionAdapterFactoryService.checkVersionCanUse(VERSION_6_1_P2)) {
            getModuleDao().qyeryModuleByKeyWordAndRightKeys(getUserId(), keyword).executeAsList()
        } else {
            getModuleDao().queryModuleByKeyword(getUserId(), keyword).executeAsList()
        }
    }

    fun getHiddenCategories(): List<LocalCategory> = getLocalCategoryDao().getHiddenCategories(getUserId())
        .executeAsList()

    fun saveModuleChangedIndex(position: Int, code: String) {
        // Writes a single position without a transaction; callers that move several modules issue
        // one call per module.
        getModuleDao().updateModulePosition(position, getUserId(), code)
    }

    fun saveCategoryPositionChange(showList: List<LocalCategory>, hiddenList: List<LocalCategory>) {
        // Show and hidden lists are written together in one transaction by the closure.
        getLocalCategoryDao().transaction(body = ModuleServiceSaveCategoryPositionChangeClosure(showList, hiddenList, this))
    }

    fun saveCategoryShowIndex(position: Int, code: String) {
        getLocalCategoryDao().updatePosition(position, getUserId(), code)
    }

    fun saveCategoryHideIndex(code: String) {
        getLocalCategoryDao().updateToHidden(getUserId(), code)
    }

    suspend fun saveCommonChange(commons: List<String>): StatusOr<Boolean> {
        val baseUrl = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.INTERNAL_ERROR)
        // The request's user field is the stored user name, not the user id, and a missing name
        // returns an error.
        val userId = userInfoDao.getUserName() ?: return StatusOr.Error("无法获取用户信息", Failure.INTERNAL_ERROR)
        val request = OftenUseUpdateRequest(userId, commons)
        return when (val result = oftenUseUpdateApi.saveCommon(baseUrl, request)) {
            is StatusOr.Error -> result
            is StatusOr.Success -> {
                // The local common positions change only after the server reports success;
                // otherwise its message is returned with Failure.UNKNOWN.
                if (result.value.success) {
                    updateLocalCommon(commons)
                    StatusOr.Success(true)
                } else {
                    StatusOr.Error(result.value.message, Failure.UNKNOWN)
                }
            }
        }
    }

    fun getModuleByModuleCode(code: String): LocalModule? {
        // Returns null when the code is unknown for this user.
        return getModuleDao().getModuleByCode(getUserId(), code).executeAsOneOrNull()
    }

    fun getModuleByCategory(categoryId: String): List<LocalModule> {
        // Uses the permission-filtered query only when the server version supports right keys.
        return if (versionAdapterFactoryService.checkVersionCanUse(VERSION_6_1_P2)) {
            getModuleDao().getModuleByCategoryWithRightKeyPermission(getUserId(), categoryId).executeAsList()
        } else {
            getModuleDao().getModuleByCategory(getUserId(), categoryId).executeAsList()
        }
    }

    fun getCommonModules(): List<LocalModule> {
        // Same version switch as getModuleByCategory, applied to the often-used modules.
        return if (versionAdapterFactoryService.checkVersionCanUse(VERSION_6_1_P2)) {
            getModuleDao().getCommonModuleWithRightKeysPermission(getUserId()).executeAsList()
        } else {
            getModuleDao().getCommonModule(getUserId()).executeAsList()
        }
    }
}
