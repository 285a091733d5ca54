/*
 * Handles vivo push callbacks. A new registration id is forwarded to PushService.registerAndroid
 * in a main-thread coroutine, and pass-through messages go to the base receiver before being
 * logged.
 */
package com.talvoria.nova.push

import android.content.Context
import android.util.Log

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.PushService
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class VIVOPushMessageReceiver: OpenClientPushMessageReceiver() {
    private val pushService by KoinJavaComponent.inject<PushService>(PushService::class.java)
    private val serviceJob = Job()
    /**
     * The scope lives as long as this receiver instance, and its Job is never cancelled in this
     * class.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    override fun onReceiveRegId(context: Context?, registerId: String) {
        Log.d("VIVOPushMessageReceiver", " onReceiveRegId= $registerId")
        serviceScope.launch {
            // The registration id is passed as the fourth positional argument, with empty strings
            // in the other four, unlike PushManager's named-argument calls.
            pushService.registerAndroid("", "", "", registerId, "", pushVersion = PushManager.PUSH_VERSION_2_2)
        }
    }

    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        NGLog.debug("VIVOPushMessageReceiver", unvarnishedMessage.toString())
    }
}
