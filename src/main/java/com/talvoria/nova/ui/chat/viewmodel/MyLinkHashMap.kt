/*
 * Insertion-ordered map capped at maxSize entries.
 */
package com.talvoria.nova.ui.chat.viewmodel

/**
 * 机构联系人列表缓存：超过 [maxSize] 时移除最早放入的
 */
class MyLinkHashMap<K, V>(private val maxSize: Int = 20) : LinkedHashMap<K, V>() {
    /**
     * Checked after each put: with the default of 20, the 21st insert evicts the oldest entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
