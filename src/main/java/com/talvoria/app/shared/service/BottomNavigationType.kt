/*
 * Serializable set of seven bottom navigation entry kinds, used as BottomNavigationSetting.type.
 */
package com.talvoria.app.shared.service

import kotlinx.serialization.Serializable

@Serializable
enum class BottomNavigationType {
    WEBVIEW,
    WORK,
    NOTIFY,
    MI8_WORK,
    CONTACT,
    MINE,
    REPORT
}
