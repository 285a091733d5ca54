/*
 * Logout plugin request; a missing callService field decodes as false.
 */
package com.talvoria.app.shared.jsplugin.logout

import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(val callService: Boolean = false) // 是否通知服务端退出
