/*
 * Models one module entry from a server response for kotlinx.serialization; every property has a
 * default, so missing keys become empty strings, zero or false. The raw type string is mapped to a
 * ModuleType once, and the comma-separated right keys are split into lists on each read.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.dao.ModuleType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteModule(
    @SerialName("ModuleIconURL")
    val iconUrl: String = "",
    @SerialName("ModuleId")
    val id: String = "",
    @SerialName("ModuleName")
    val name: String = "",
    @SerialName("ModuleSort")
    val sort: Int = 0,
    @SerialName("ModuleType")
    private val typeString: String = "",
    @SerialName("rightKeys")
    val rightKeys: String = "",
    @SerialName("URLType")
    val urlType: String = "",
    @SerialName("URL")
    val url: String = "",
    @SerialName("AndroidSchema")
    val AndroidSchema: String = "",
    @SerialName("IOSSchema")
    val IOSSchema: String = "",
    @SerialName("refused")
    val refused: Boolean = false,
    @SerialName("menuType")
    val dir: String = "",
    @SerialName("moduleRoute")
    val moduleRoute: String = "",
    val menuRightKey: String = "",
    val moduleRightKey: String = "",
    val busType: String = "",
    val showOpenBrowser: Boolean = false
) {
    // Unknown type strings fall back to NATIVE; "URL" modules are refined by urlType.
    val type: ModuleType by lazy {
        // Computed on first read and cached; a URL entry whose urlType equals
        // ModuleType.SCHEMA.type yields SCHEMA.
        when (typeString) {
            ModuleType.NATIVE.type -> ModuleType.NATIVE
            ModuleType.CUSTOM.type -> ModuleType.CUSTOM
            ModuleType.CUSTOM_NEW.type -> ModuleType.CUSTOM_NEW
            "URL" -> when (urlType) {
                ModuleType.REGULAR.type -> ModuleType.REGULAR
                ModuleType.SCHEMA.type -> ModuleType.SCHEMA
                else -> ModuleType.NATIVE
            }

            else -> ModuleType.NATIVE
        }
    }

    /**
     * The empty check keeps split from returning one empty string; entries are not trimmed, so "a,
     * b" yields "a" and " b".
     */
    val rightKeyList: List<String> get() = rightKeys.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()

    val menuRightKeyList: List<String> get() = menuRightKey.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
}
