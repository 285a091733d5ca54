/*
 * Reports whether the app's notifications are enabled, using NotificationManagerCompat for the
 * given context.
 */
package com.talvoria.nova.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    fun isNotificationEnable(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled()
    }

}
