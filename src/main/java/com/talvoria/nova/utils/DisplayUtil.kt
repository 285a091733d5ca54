/*
 * Converts between px, dp and sp using the current display metrics. It also derives a text scale
 * percentage from the larger of the user's font scale and the display zoom, clamped to 80..125.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.util.DisplayMetrics
import com.talvoria.app.shared.dao.platform.NGLog

fun px2dip(context: Context, pxValue: Float): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds non-negative input to the nearest value, so 3 px at
    // density 2 gives 2.
    return (pxValue / density + 0.5f).toInt()
}

fun dp2px(context: Context, dipValue: Float): Int {
    val density = context.resources.displayMetrics.density
    return (dipValue * density + 0.5f).toInt()
}
@JvmName("contextDp2px") fun Context.dp2px(dipValue: Float): Int = dp2px(this, dipValue)

fun px2sp(context: Context, pxValue: Float): Int {
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (pxValue / fontScale + 0.5f).toInt()
}

fun sp2px(context: Context, spValue: Float): Int {
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
}

/**
 * 获取设备不同的缩放后的密度
 * @param context
 * @return
 */
private fun getScaledDensity(context: Context): Float {
    return context.resources.configuration.fontScale * context.resources.displayMetrics.density
}

/**
 * 获取字体缩放与显示缩放中较大的比例
 * @param context
 * @return
 */
fun isVisualAccessibilityMode(context: Context): Float {
    val isFontLarge = context.resources.configuration.fontScale
    NGLog.debug("DisplayUtil", "isFontLarge=$isFontLarge ")
    //设备稳定的默认densityDpi
    val stableDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
    val currentDpi = context.resources.displayMetrics.densityDpi
    // Current density over stable density measures the display zoom: 560 dpi on a device whose
    // stable value is 420 gives about 1.33.
    val dpWidth = 1f * currentDpi / stableDpi
    val isDisplayZoomed = dpWidth
    NGLog.debug("DisplayUtil", "isDisplayZoomed=$isDisplayZoomed")
    return isDisplayZoomed.coerceAtLeast(isFontLarge)
}

fun getTextFontStyle(context: Context): Int {
    val ratio = isVisualAccessibilityMode(context) * 100f
    NGLog.debug("DisplayUtil", "result=$ratio")
    // A larger ratio of 1.3 gives 130, which is capped at 125, and fractional percentages are
    // truncated.
    return if (ratio > 125f) {
        125
    } else if (ratio < 80f) {
        80
    } else {
        ratio.toInt()
    }

}
