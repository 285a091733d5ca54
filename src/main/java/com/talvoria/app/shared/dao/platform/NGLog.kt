/*
 * The loggable check uses the fixed NGLog tag, not the caller's tag, so one switch governs all
 * debug output.
 */
package com.talvoria.app.shared.dao.platform

import android.util.Log

/**
 * 日志：调试输出只在 "NGLog" 标签开启 DEBUG 级别时打印
 */
object NGLog {

    fun isDebug(): Boolean = Log.isLoggable("NGLog", Log.DEBUG)

    fun debug(tag: String, message: String) {
        if (isDebug()) Log.d(tag, message)
    }
}
