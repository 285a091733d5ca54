/*
 * Receives the OPPO push registration result and, on success, registers the returned id with the
 * app's push server through PushService, in a coroutine on the main dispatcher.
 */
package com.talvoria.nova.push

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.PushService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * OPPO 推送注册结果：注册成功后把 registerId 登记到推送服务器
 */
class OPPOCallBackResultService(private val context: Context) : ICallBackResultService {
    private val pushService by KoinJavaComponent.inject<PushService>(PushService::class.java)
    /**
     * A dedicated Job gives this callback object its own scope for the registration coroutines it
     * launches.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onRegister(responseCode: Int, registerId: String?) {
        NGLog.debug("OPPO-PUSH", "responseCode=$responseCode registerId=$registerId")
        // Only response code 0 with a non-null id counts as success; any other result is only
        // logged.
        if (responseCode == 0 && registerId != null) {
            serviceScope.launch {
                pushService.registerAndroid(oppoId = registerId, pushVersion = PushManager.PUSH_VERSION_2_2)
            }
        }
    }
}
