/*
 * Keeps strings in its own private preferences file, apart from Setting. Writes use apply, so they
 * reach disk in the background, and a missing key reads as null.
 */
package com.talvoria.app.shared.dao.platform

import android.content.Context

/**
 * 敏感数据（密码、appKey、appSecret）的键值存储，与普通设置分开保存在应用私有文件中
 */
class SecureKVStorage(context: Context) {

    private val preferences = context.getSharedPreferences("ng_secure_setting", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)
}
