/*
 * Lookup of the filing number shown on the About page for each product. Returns null for any
 * product with no entry.
 */
package com.talvoria.app.shared.config

/**
 * 各产品 APP 的备案号（关于页显示）
 */
object AppFiling {
    private val APP_FILING = mapOf<String, String>()

    fun getAppFilingVal(product: String): String? = APP_FILING[product]
}
