/*
 * Gathers push helpers in a singleton. One lists the runtime permissions push needs that are still
 * ungranted. The other logs a badge count locally and remotely before passing it to
 * ShortcutBadger.
 */
package com.talvoria.nova.push

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.log.AliyunLog
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * 推送工具：推送所需权限、桌面角标
 */
object NGPush {

    /**
     * 推送所需而尚未授予的权限（读取设备信息）
     */
    fun checkPermission(context: Context): MutableSet<String> =
        listOf(Manifest.permission.READ_PHONE_STATE).filterTo(mutableSetOf()) {
            // Only ungranted permissions are kept, so an empty set means there is nothing left to
            // request.
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

    /**
     * 设置桌面角标（待办数），经 ShortcutBadger 交给桌面；桌面不支持角标时返回 false
     */
    fun setBadge(context: Context, count: Int, log: AliyunLog): Boolean {
        NGLog.debug("NGPush", "setBadge count=$count")
        log.info("setBadge", "count=$count")
        // applyCount returns false when the launcher has no badge support, and callers use that
        // result as their success flag.
        return ShortcutBadger.applyCount(context, count)
    }
}
