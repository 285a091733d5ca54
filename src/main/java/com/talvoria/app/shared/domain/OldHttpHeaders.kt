/*
 * The sign property takes the text of route before its first comma, and returns the whole route
 * when it has no comma.
 */
package com.talvoria.app.shared.domain

import kotlinx.serialization.Serializable

/**
 * 老站点请求头：appInfo（Base64 的 AppInfo）与路由签名信息（"md5签名,地址,时间,appKey"）
 */
@Serializable
data class OldHttpHeaders(
    val appInfo: String,
    val route: String
) {
    val sign: String get() = route.substringBefore(",")
}
