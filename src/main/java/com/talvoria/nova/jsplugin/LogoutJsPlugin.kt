/*
 * Exposes logout to the web page through the JS bridge. processData hands the raw payload to the
 * inner AbstractLogoutPlugin. Its nativeProcess logs the device code and the callService flag,
 * asks SystemBehavior to log out, then posts an empty success. That success is serialized back
 * through the bridge callback.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.jsplugin.EmptyResponse
import com.talvoria.app.shared.jsplugin.logout.AbstractLogoutPlugin
import com.talvoria.app.shared.jsplugin.logout.LogoutRequest
import com.talvoria.app.shared.log.AliyunLog

import org.koin.java.KoinJavaComponent.inject

class LogoutJsPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    internal val plugin = Plugin(context)
    private val pluginName = plugin.pluginId

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null payload is passed on as an empty string, and each response is turned into a
        // string by respToString before it reaches the page.
        plugin.process(data ?: "") { resp -> callback.onCallBack(plugin.respToString(resp)) }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    internal class Plugin(context: Context) : AbstractLogoutPlugin() {
        private val systemBehavior: SystemBehavior by inject(SystemBehavior::class.java)
        private val aliyunLog: AliyunLog by inject(AliyunLog::class.java)
        private val deviceInfoDao: DeviceInfoDao by inject(DeviceInfoDao::class.java)

        override fun nativeProcess(data: LogoutRequest?) {
            aliyunLog.info("deviceId = ${deviceInfoDao.getDeviceCode()} data=${data?.callService}")
            // If the request or its callService is null, logout receives false.
            systemBehavior.logout(data?.callService ?: false)
            postResult(StatusOr.Success(EmptyResponse()))
        }
    }
}
