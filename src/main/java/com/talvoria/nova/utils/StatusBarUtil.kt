/*
 * Adjusts the status bar so content can run under it, or so its icons turn dark.
 */
package com.talvoria.nova.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * <pre>
 *      desc   : 状态栏工具类
 * </pre>
 */
object StatusBarUtil {

    /**
     * 状态栏全透明, 内容延伸到状态栏下
     */
    fun setStatusBarFullTransparent(activity: Activity) {
        val window = activity.window
        // The translucent flag is cleared because it would override the transparent colour set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Without this flag the window ignores statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // These flags lay content out beneath the status bar while keeping insets stable. Any
        // flags set earlier, such as light status bar, are replaced.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 状态栏亮色模式, 文字图标为深色
     */
    fun StatusBarLightMode(activity: Activity) {
        val decorView = activity.window.decorView
        // ORs in the light flag so earlier layout flags survive. Calling this before
        // setStatusBarFullTransparent would lose it.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
