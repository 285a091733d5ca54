/*
 * Reports whether the device looks debuggable, from either the global ADB setting or test-keys in
 * the build tags.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

object UsbDebugChecker {
    fun isUsbDebugEnabled(context: Context): Boolean {
        // A missing setting defaults to 0, and any exception counts as disabled.
        return try {
            Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.ADB_ENABLED,  // 这里关键
                0
            ) == 1
        } catch (e: Exception) {
            false
        }
    }

    fun isSystemDebuggable(): Boolean {
        // Null build tags give false.
        return Build.TAGS?.contains("test-keys") ?: false
    }

    // 都判断一下
    fun isDeviceInDebugMode(context: Context): Boolean {
        return isUsbDebugEnabled(context) || isSystemDebuggable()
    }
}
