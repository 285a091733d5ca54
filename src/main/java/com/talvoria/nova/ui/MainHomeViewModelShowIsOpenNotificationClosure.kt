/*
 * Suspend block that checks whether notifications are enabled, records that status through the
 * push service, then posts it to isOpenNotification.
 */
package com.talvoria.nova.ui

import android.content.Context

import com.talvoria.nova.utils.NotificationUtils

import kotlinx.coroutines.CoroutineScope

internal class MainHomeViewModelShowIsOpenNotificationClosure(
    private val context: Context,
    private val model: MainHomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = NotificationUtils.isNotificationEnable(context)
        model.pushService.putPushStatus(result)
        model.isOpenNotification.postValue(result)
    }
}
