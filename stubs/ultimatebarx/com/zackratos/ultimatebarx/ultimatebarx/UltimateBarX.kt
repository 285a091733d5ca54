/*
 * Stand-in for UltimateBarX (com.zackratos.ultimatebarx): the statusBar { } / navigationBar { } calls and the
 * bar heights. It applies the settings to the window: whether the content leaves room for the bar,
 * light or dark bar icons, and a transparent bar.
 */
package com.zackratos.ultimatebarx.ultimatebarx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

fun Activity.statusBar(block: BarConfig.() -> Unit) = applyBar(BarConfig().apply(block), true)

fun Activity.navigationBar(block: BarConfig.() -> Unit) = applyBar(BarConfig().apply(block), false)

fun Fragment.statusBar(block: BarConfig.() -> Unit) = requireActivity().statusBar(block)

fun Fragment.navigationBar(block: BarConfig.() -> Unit) = requireActivity().navigationBar(block)

@get:JvmName("statusBarHeightValue")
val statusBarHeight: Int get() = systemDimen("status_bar_height")

val navigationBarHeight: Int get() = systemDimen("navigation_bar_height")

@SuppressLint("DiscouragedApi")
private fun systemDimen(name: String): Int {
    val resources = Resources.getSystem()
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id != 0) resources.getDimensionPixelSize(id) else 0
}

private fun Activity.applyBar(config: BarConfig, status: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    if (status) {
        controller.isAppearanceLightStatusBars = config.light
        if (config.transparent || !config.fitWindow) window.statusBarColor = Color.TRANSPARENT
    } else {
        controller.isAppearanceLightNavigationBars = config.light
        if (config.transparent || !config.fitWindow) window.navigationBarColor = Color.TRANSPARENT
    }
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    (findViewById<ViewGroup>(android.R.id.content).getChildAt(0))?.fitsSystemWindows = config.fitWindow
}

fun getStatusBarHeight(): Int = statusBarHeight
