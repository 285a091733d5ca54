/*
 * Declares per-user reads and writes on stored module records. Each read comes in two forms. One
 * yields Query<LocalModule>; the other passes every column to a caller's mapper and yields
 * Query<T>, so the caller picks the result type. Writes return Unit. Because the interface extends
 * Transacter, several writes can be wrapped in one transaction, for example a resetCommonModule
 * followed by several updateModuleCommon calls.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalModuleQueries : Transacter {
    /**
     * Yields a wrapper row for the badge total; the mapper form below passes the SUM column to a
     * lambda instead.
     */
    fun getAllPermissionBadgeNumberByCategory(user_id: String, category: String): Query<GetAllPermissionBadgeNumberByCategory>

    /**
     * SUM arrives as a nullable Double, so the mapper must check for null before converting, for
     * example 12.0 to 12 with toInt.
     */
    fun <T : Any> getAllPermissionBadgeNumberByCategory(user_id: String, category: String, mapper: (SUM: Double?) -> T): Query<T>

    fun getAllBadgeNumberByCategory(user_id: String, category: String): Query<GetAllBadgeNumberByCategory>

    /**
     * Same shape as the permission variant: the mapper receives one nullable Double sum.
     */
    fun <T : Any> getAllBadgeNumberByCategory(user_id: String, category: String, mapper: (SUM: Double?) -> T): Query<T>

    fun getCommonModule(user_id: String): Query<LocalModule>

    /**
     * The mapper parameters follow LocalModule's constructor in order and type, so ::LocalModule
     * fits here as the mapper.
     */
    fun <T : Any> getCommonModule(user_id: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun getCommonModuleWithRightKeysPermission(user_id: String): Query<LocalModule>

    fun <T : Any> getCommonModuleWithRightKeysPermission(user_id: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun qyeryModuleByKeyWordAndRightKeys(user_id: String, keyword: String): Query<LocalModule>

    fun <T : Any> qyeryModuleByKeyWordAndRightKeys(user_id: String, keyword: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun getModuleByCategory(user_id: String, category: String): Query<LocalModule>

    fun <T : Any> getModuleByCategory(user_id: String, category: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun getModuleByCategoryWithRightKeyPermission(user_id: String, category: String): Query<LocalModule>

    fun <T : Any> getModuleByCategoryWithRightKeyPermission(user_id: String, category: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    /**
     * 通过模块code获取对应的模块数据
     */
    fun getModuleByCode(userId: String, moduleCode: String): Query<LocalModule>

    /**
     * Here the parameters are named userId and moduleCode, while the mapper keeps the column
     * names. If no row matches, executeAsOneOrNull returns null where executeAsOne would throw.
     */
    fun <T : Any> getModuleByCode(userId: String, moduleCode: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun searchModules(user_id: String, query: String): Query<LocalModule>

    fun <T : Any> searchModules(user_id: String, query: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    fun queryModuleByKeyword(user_id: String, keyword: String): Query<LocalModule>

    fun <T : Any> queryModuleByKeyword(user_id: String, keyword: String, mapper: (user_id: String, code: String, name: String, category: String, common_position: Int?, badge_number: Int?, icon_url: String?, right_key: List<String>?, position: Int?, type: ModuleType?, extra: String?, refused: Boolean?, module_dir: String?, module_route: String?, show_open_browser: Boolean?) -> T): Query<T>

    /**
     * 设置用户常用应用为空
     */
    fun resetCommonModule(user_id: String)

    /**
     * Takes every column from one LocalModule, including user_id and code, so build the full
     * record before calling.
     */
    fun insertOrReplace(LocalModule: LocalModule)

    /**
     * The new value comes first, then user_id and code; both keys are Strings, so swapping them
     * still compiles.
     */
    fun updateModuleCommon(common_position: Int?, user_id: String, code: String)

    fun updateModuleBadgeNumber(badge_number: Int?, user_id: String, code: String)

    /**
     * Sets badge_number and refused in a single call; either may be passed as null.
     */
    fun updateModuleBadgeNumberAndRefused(badge_number: Int?, refused: Boolean?, user_id: String, code: String)

    /**
     * Same argument order as updateModuleCommon: the value first, then user_id and code.
     */
    fun updateModulePosition(position: Int?, user_id: String, code: String)

    /**
     * 删除用户下与指定事项列表不同的事项
     */
    fun deleteAllNotInCodes(user_id: String, code: Collection<String>)
}
