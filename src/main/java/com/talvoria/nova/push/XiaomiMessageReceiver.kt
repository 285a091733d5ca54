/*
 * Handles Xiaomi push callbacks. A successful register command result hands the Xiaomi
 * registration id to registerMiPush. That method sends the id to PushService in a coroutine on the
 * main dispatcher and, on success, sets the server's returned id as the push alias. A notification
 * click launches an activity chosen by an action string built from the package name, passing the
 * raw message content. All coroutines run in serviceScope, which is bound to the receiver's single
 * serviceJob.
 */
package com.talvoria.nova.push

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.PushService
import com.talvoria.nova.base.TAG
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class XiaomiMessageReceiver : PushMessageReceiver() {
    companion object{
        const val TAG = "XiaomiMessageReceiver"
    }
    /**
     * Koin's inject is lazy, so the service is resolved on first use inside the launched
     * coroutine, not when the receiver is built.
     */
    private val pushService : PushService by KoinJavaComponent.inject(PushService::class.java)
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        NGLog.debug(this.TAG, "onReceiveRegisterResult")
        val command: String? = message.getCommand()
        val arguments: List<String>? = message.getCommandArguments()
        // For a register command the first argument is the Xiaomi registration id; it is null when
        // the argument list is absent or empty.
        val cmdArg1 = if ((arguments != null && arguments.size > 0)) arguments[0] else null
        val cmdArg2 = if ((arguments != null && arguments.size > 1)) arguments[1] else null
        if (MiPushClient.COMMAND_REGISTER == command) {
            // Result code 0 means success; any other code is only logged together with its reason.
            if (message.getResultCode() == 0L) {
                if (cmdArg1 != null) {
                    NGLog.debug(this.TAG, "onReceiveRegisterResult registerId=$cmdArg1")
                    registerMiPush(context, cmdArg1)
                }
            } else {
                NGLog.debug(this.TAG, "code=" + message.getResultCode() + " reason=" + message.getReason())
            }
        }
    }

    private fun registerMiPush(context : Context?, miId : String){
        serviceScope.launch {
            // The Xiaomi id goes in the second parameter, with empty strings for the other two.
            val registerId = pushService.registerAndroid("", miId, "")
            NGLog.debug(this@XiaomiMessageReceiver.TAG, "registerId=$registerId")
            // Only a StatusOr.Success sets the alias, using value.id; any other result is only
            // logged by the line above.
            if(registerId is StatusOr.Success){
                MiPushClient.setAlias(context,registerId.value.id, null)
            }
        }
    }

    /**
     * Follows the same path as onReceiveRegisterResult, but the message may be null; a null
     * message gives a null command, so nothing is registered.
     */
    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        super.onCommandResult(context, message)
        NGLog.debug(this.TAG, "onCommandResult")
        val command: String? = message?.getCommand()
        val arguments: List<String>? = message?.getCommandArguments()
        val cmdArg1 = if ((arguments != null && arguments.size > 0)) arguments[0] else null
        val cmdArg2 = if ((arguments != null && arguments.size > 1)) arguments[1] else null
        if (MiPushClient.COMMAND_REGISTER == command) {
            if (message?.getResultCode() == 0L) {
                if (cmdArg1 != null) {
                    NGLog.debug(this.TAG, "onCommandResult registerId=$cmdArg1")
                    registerMiPush(context, cmdArg1)
                }
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageArrived(context, miPushMessage)
        var jsonData: JSONObject? = null
        try {
            // URLDecoder.decode throws on null content, so a missing or malformed payload falls
            // into the catch and leaves an empty JSONObject.
            var noticeInfo = URLDecoder.decode(miPushMessage?.getContent(), "utf-8")
            jsonData = JSONObject(noticeInfo)
        } catch (e: Exception) {
            jsonData = JSONObject();
        }
    }


    override fun onNotificationMessageClicked(context: Context?, miPushMessage: MiPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage)
        NGLog.debug(this.TAG,
            "onNotificationMessageArrived noticeId=" + miPushMessage.notifyId
        )
        // Unlike the arrival handler, the content is forwarded without URL decoding.
        var noticeInfo: String? = miPushMessage.getContent()
        val intent = Intent()
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP reuses an
        // existing instance of the target activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // This is an implicit intent of the form "<package>.ngpush.NOTIFICATION", resolved to
        // whichever activity declares that action; if the context is null, startActivity is
        // skipped.
        intent.action = context?.packageName.toString() + ".ngpush.NOTIFICATION"
        val bunder = Bundle()
        bunder.putString("pushdata", noticeInfo)
        intent.putExtras(bunder)
        context?.startActivity(intent)
    }
}
