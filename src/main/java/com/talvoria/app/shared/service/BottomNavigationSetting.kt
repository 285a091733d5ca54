/*
 * Serializable pair of a visibility flag and a bottom navigation entry type.
 */
package com.talvoria.app.shared.service

import kotlinx.serialization.Serializable

@Serializable
data class BottomNavigationSetting(
    val show: Boolean,
    val type: BottomNavigationType
)
