/*
 * Carries one bottom tab's menu id, labels, icons and destination.
 */
package com.talvoria.nova.config

import com.talvoria.app.shared.config.MultipleLanguage

/**
 * Only name can be reassigned after construction.
 */
data class BottomEntity(
    val id: Int,
    var name: String,
    val multipleLanguage: MultipleLanguage,
    val selectIcon: Int,
    val unSelectIcon: Int,
    val icon: Int,
    val fragment: Int,
)
