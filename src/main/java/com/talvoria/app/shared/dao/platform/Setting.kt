/*
 * Wraps one private preferences file with typed getters and setters plus JSON helpers. Every write
 * goes through apply, so later reads see it at once while it reaches disk in the background.
 */
package com.talvoria.app.shared.dao.platform

import android.content.Context
import android.content.SharedPreferences
import com.talvoria.app.shared.defaultJson
import kotlinx.serialization.serializer

/**
 * 本地键值设置（SharedPreferences）
 */
class Setting(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("ng_setting", Context.MODE_PRIVATE)

    /**
     * Index operators, so setting[key] and setting[key] = value go through getString and
     * putString.
     */
    operator fun get(key: String): String? = getString(key)

    operator fun set(key: String, value: String) = putString(key, value)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent value look the same.
     */
    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Encodes with defaultJson using the serializer of the reified type, so T must be
     * serializable; the text is then stored like any other string.
     */
    inline fun <reified T> putObject(key: String, value: T) =
        putString(key, defaultJson.encodeToString(serializer<T>(), value))

    /**
     * Null when the key is absent; stored text that does not decode as T makes decodeFromString
     * throw.
     */
    inline fun <reified T> getObject(key: String): T? =
        getString(key)?.let { defaultJson.decodeFromString(serializer<T>(), it) }
}
