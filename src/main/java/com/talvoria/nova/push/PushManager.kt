/*
 * Picks one vendor push SDK from the lowercased device brand and starts it, with Xiaomi push as
 * the default for unmatched brands. On Honor and vivo the token arrives in an SDK callback and is
 * sent to PushService.registerAndroid with version 2.2 in a coroutine on the main dispatcher. The
 * Huawei, OPPO-family and Xiaomi paths only initialise and register, sending nothing to
 * PushService from this object.
 */
package com.talvoria.nova.push

import android.content.Context
import android.os.Build

import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.push.HmsMessaging
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.PushService
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.vivo.push.util.VivoPushException
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

object PushManager {
    /**
     * Version string passed with every registerAndroid call in this package, including the one in
     * VIVOPushMessageReceiver.
     */
    const val PUSH_VERSION_2_2 = "2.2"

    fun initPush(context: Context) {
        // Lazy delegate, so the Koin lookup happens only when a Honor or vivo token callback first
        // uses pushService; the other branches never trigger it.
        val pushService by KoinJavaComponent.inject<PushService>(PushService::class.java)
        val coroutineJob: Job = Job()
        // A fresh scope is built on each call, and its Job is never cancelled here, so launched
        // registrations outlive initPush and run on the main thread.
        val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + coroutineJob)
        // Lowercasing makes the match case-insensitive, so "HUAWEI" and "Huawei" both take the
        // first branch.
        val brand = Build.BRAND.lowercase()
        when {
            brand == "huawei" -> {
                // Auto-init lets the HMS SDK fetch a token by itself; this branch makes no
                // registerAndroid call.
                HmsMessaging.getInstance(context).isAutoInitEnabled = true
                HmsMessaging.getInstance(context).turnOnPush()
            }
            brand == "honor" -> {
                HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String?> {
                    override fun onSuccess(honorId: String?) {
                        // A null token is dropped without logging; only non-null ids reach
                        // registerAndroid as honorId.
                        if(honorId != null){
                            NGLog.debug("NGHonorPush", "PushManager honorId=$honorId")
                            coroutineScope.launch {
                                pushService.registerAndroid(honorId = honorId, pushVersion = PUSH_VERSION_2_2)
                            }
                        }
                    }

                    override fun onFailure(p0: Int, msg: String?) {
                        NGLog.debug("NGHonorPush", "p0=$p0,msg=$msg")
                    }
                })
            }
            brand == "vivo" || brand == "iqoo" -> {
                try {
                    PushClient.getInstance(context).initialize(
                        PushConfig.Builder()
                            .agreePrivacyStatement(true)
                            .build()
                    )
                } catch (e: VivoPushException) {
                    e.printStackTrace()
                    // If vivo initialisation throws, Xiaomi registration is started instead, and
                    // the turnOnPush call below still runs afterwards.
                    initXiaomiPush(context)
                }
                PushClient.getInstance(context).turnOnPush() { state ->
                    NGLog.debug("VIVO-PUSH", " state= $state")
                    // Only state 0 leads to a regId query; any other state is only logged.
                    if(state == 0) {
                        PushClient.getInstance(context).getRegId(object: IPushQueryActionListener{
                            override fun onSuccess(regId: String) {
                                NGLog.debug("VIVO-PUSH", " regId= $regId")
                                coroutineScope.launch {
                                    pushService.registerAndroid(vivoId = regId, pushVersion = PUSH_VERSION_2_2)
                                }
                            }

                            override fun onFail(integer: Int) {}
                        })
                    }
                }
            }
            brand == "oppo" || brand == "oneplus" || brand == "realme" -> {
                HeytapPushManager.init(context, false)
                // Registration results are delivered to a new OPPOCallBackResultService built with
                // the passed context.
                HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET", OPPOCallBackResultService(context))
                HeytapPushManager.requestNotificationPermission()
            }
            else -> {
                // Any brand not matched above, including Xiaomi devices, registers with Xiaomi
                // push.
                initXiaomiPush(context)
            }
        }
    }
    //小米手机推送初始化
    fun initXiaomiPush(context: Context) {
        // Routes the Xiaomi SDK's own log output to NGLog under MI_PUSH_LOG before registering;
        // the throwable overload logs only t, and a null content logs an empty string.
        Logger.setLogger(context, object : LoggerInterface {
            override fun setTag(tag: String?) {}
            override fun log(content: String?, t: Throwable?) {
                NGLog.debug("MI_PUSH_LOG", t.toString())
            }
            override fun log(content: String?) {
                NGLog.debug("MI_PUSH_LOG", content ?: "")
            }
        })
        // Registers this app with Xiaomi push by app id and key; the resulting id is not sent to
        // PushService from this method.
        MiPushClient.registerPush(
            context,
            "YOUR_MI_APP_ID",
            "YOUR_MI_APP_KEY"
        )
    }
}
