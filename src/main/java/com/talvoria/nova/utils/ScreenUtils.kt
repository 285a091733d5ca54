package com.talvoria.nova.utils

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager

/**
 * Read once from the system resources when this file is loaded. Later density changes are not
 * picked up.
 */
val screenDensity = Resources.getSystem().displayMetrics.density

val screenDensityDpi = Resources.getSystem().displayMetrics.densityDpi


//region  •  Get screen information  •

/**
 * Return the screen's width.
 */
fun getScreenWidth(application: Application): Int {
    // Returns -1 when the window service is unavailable.
    val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return -1
    val point = Point()
    // getRealSize gives the full display size, including system bars.
    wm.defaultDisplay.getRealSize(point)
    return point.x
}

/**
 * Return the screen's height.
 */
fun getScreenHeight(application: Application): Int {
    val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return -1
    val point = Point()
    wm.defaultDisplay.getRealSize(point)
    return point.y
}

/**
 * Return the application's screen width.
 *
 */
fun getAppScreenWidth(application: Application): Int {
    val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return -1
    val point = Point()
    // getSize gives only the area available to the app, which can be smaller than getRealSize.
    wm.defaultDisplay.getSize(point)
    return point.x
}

/**
 * Return the application's screen height.
 *
 */
fun getAppScreenHeight(application: Application): Int {
    val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return -1
    val point = Point()
    wm.defaultDisplay.getSize(point)
    return point.y
}
//endregion


//region  •  Full screen  •

/**
 * Set full screen.
 *
 */
fun setFullScreen(activity: Activity) {
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Set non full screen.
 *
 */
fun setNonFullScreen(activity: Activity) {
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Toggle full screen.
 *
 */
fun toggleFullScreen(activity: Activity) {
    val isFullScreen = isFullScreen(activity)
    val window = activity.window
    if (isFullScreen) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

/**
 * Return whether screen is full.
 *
 */
fun isFullScreen(activity: Activity): Boolean {
    // Masks out the single flag bit, so other window flags do not affect the result.
    return ((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
            == WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
//endregion


//region  •  Landscape and portrait  •

/**
 * Set the screen to landscape.
 *
 */
fun setLandscape(activity: Activity) {
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

/**
 * Set the screen to portrait.
 *
 */
fun setPortrait(activity: Activity) {
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

/**
 * Return whether screen is landscape.
 *
 */
fun isLandscape(application: Application): Boolean {
    // Both this and isPortrait return false when the orientation is undefined.
    return (application.resources.configuration.orientation
            == Configuration.ORIENTATION_LANDSCAPE)
}

/**
 * Return whether screen is portrait.
 *
 */
fun isPortrait(application: Application): Boolean {
    return (application.resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT)
}

/**
 * Return the rotation of screen.
 *
 */
fun getScreenRotation(activity: Activity): Int {
    // Converts Surface constants to degrees, e.g. ROTATION_90 gives 90. Any other value gives 0.
    when (activity.windowManager.defaultDisplay.rotation) {
        Surface.ROTATION_0 -> return 0
        Surface.ROTATION_90 -> return 90
        Surface.ROTATION_180 -> return 180
        Surface.ROTATION_270 -> return 270
        else -> return 0
    }
}
//endregion


//region  •  Screen lock  •

/**
 * Return whether screen is locked.
 *
 */
fun isScreenLock(application: Application): Boolean {
    // Returns false when the keyguard service is unavailable.
    val km = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        ?: return  false
    return km.inKeyguardRestrictedInputMode()
}
//endregion


//region  •  Sleep settings  •

/**
 * Set the duration of sleep.
 *
 */
fun setSleepDuration(application: Application, duration: Int) {
    // duration is in milliseconds. Writing system settings requires the WRITE_SETTINGS grant from
    // the user, otherwise a SecurityException is thrown.
    Settings.System.putInt(application.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, duration)
}

/**
 * Return the duration of sleep.
 *
 */
fun getSleepDuration(application: Application): Int {
    try {
        return Settings.System.getInt(
            application.contentResolver,
            Settings.System.SCREEN_OFF_TIMEOUT
        )
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
    }
    // -123 means the setting was not found. Callers must treat it as a marker, not a duration.
    return -123
}
//endregion
