package com.talvoria.app.shared.jsplugin.screen

import kotlinx.serialization.Serializable

/** 状态栏与导航栏高度（dp） */
@Serializable
data class FullScreenResponse(
    val statusBarHeight: Int,
    val navigationBarHeight: Int
)
