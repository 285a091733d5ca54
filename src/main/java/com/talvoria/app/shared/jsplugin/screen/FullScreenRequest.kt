/*
 * Full-screen options; all three are nullable with null defaults, so the page may omit any of
 * them.
 */
package com.talvoria.app.shared.jsplugin.screen

import kotlinx.serialization.Serializable

@Serializable
data class FullScreenRequest(
    val statusBarVisibility: Boolean? = null, // 状态栏是否可见
    val statusBarLight: Boolean? = null, // 状态栏是否浅色
    val navigationBarVisibility: Boolean? = null // 导航栏是否可见
)
