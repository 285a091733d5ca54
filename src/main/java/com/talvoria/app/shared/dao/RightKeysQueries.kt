/*
 * Declares the reads and writes on per-user right keys and on the links between modules and those
 * keys. Each read comes in two forms: one maps columns through a caller lambda, and the other
 * returns the ready row type.
 */
package com.talvoria.app.shared.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface RightKeysQueries : Transacter {
    fun <T : Any> getAllRightKeys(user_id: String, mapper: (
        user_id: String,
        module_code: String,
        right_key: String
    ) -> T): Query<T>

    fun getAllRightKeys(user_id: String): Query<ModuleRightKeys>

    fun <T : Any> getModuleRightKey(
        user_id: String,
        module_code: String,
        mapper: (permission: Boolean?) -> T
    ): Query<T>

    fun getModuleRightKey(user_id: String, module_code: String): Query<GetModuleRightKey>

    fun insertRightKeys(RightKeys: RightKeys)

    /**
     * 保存(覆盖)用户某个权限值的权限
     */
    fun updateWithPermission(
        permission: Boolean?,
        user_id: String,
        right_key: String
    )

    fun deleteModuleRightKeys(user_id: String, module_code: String)

    fun insertModuleRightKeys(ModuleRightKeys: ModuleRightKeys)
}
