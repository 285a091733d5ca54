/*
 * Keeps the app in the foreground with an ongoing notification that opens MainHomeActivity when
 * tapped. On creation it builds a notification channel on API 26+, posts the notification through
 * startForeground, then subscribes to NGEventBus. It stops itself when a NOTICE_SETTING message
 * arrives, so other components end it through the bus rather than by binding, which onBind
 * refuses.
 */
package com.talvoria.nova.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.common.eventbus.Subscribe
import com.talvoria.nova.R
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.utils.NGEventBus

class D6cForegroundService : Service() {
    override fun onCreate() {
        super.onCreate()

        // FLAG_IMMUTABLE satisfies the rule that apps targeting Android 12 and later must declare
        // PendingIntent mutability.
        val pendingIntent =
            Intent(this, MainHomeActivity::class.java).let { notificationIntent ->
                PendingIntent.getActivity(
                    this, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }

        // Channels exist only from API 26; on older versions the builder ignores the empty channel
        // id.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("example.channel", "ForegroundService")
            } else {
                ""
            }
        val notification: Notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setContentTitle("D6c")
            .setContentText("值班中...")
            .setSmallIcon(R.drawable.ic_add)
            .setContentIntent(pendingIntent)
            .build()
        // A foreground notification id must be non-zero; 999 fixes it so later updates replace the
        // same notification.
        startForeground(999, notification)

        NGEventBus.getInstance().register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Guava matches subscribers by raw parameter type, so any NGMessage posted on the bus reaches
     * here whatever its type argument.
     */
    @Subscribe
    fun onMessageReceive(message: NGMessage<Boolean>) {
        when (message.message) {
            NOTICE_SETTING -> {
                stopSelf()
            }
            else -> {
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
