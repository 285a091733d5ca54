/*
 * Answers a web page's request for the user's personal settings. processData forwards the payload
 * to GetSettingPlugin, whose nativeProcess reads getPersonalSetting from the injected UserInfoDao
 * and posts it as a success. The result string then goes back to the page through the bridge
 * callback. The plugin also declares the permissions listed by
 * PermissionUtil.getExternalPermessions, along with a message describing why they are needed.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.setting.AbstractGetSettingPlugin
import com.talvoria.nova.utils.PermissionUtil
import org.koin.java.KoinJavaComponent

class GetSettingJSPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    val plugin = GetSettingPlugin()
    private val pluginName = plugin.pluginId

    override fun requiredPermissions(): Array<String> =
        PermissionUtil.getExternalPermessions().toTypedArray()

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: "") { callback.onCallBack(plugin.respToString(it)) }
    }

    override fun getPluginName(): String = pluginName

    override fun permissionMessage(): String = "允许App访问文件、读写本地缓存数据、在本地记录崩溃日志信息等功能"

    class GetSettingPlugin : AbstractGetSettingPlugin() {
        /**
         * Resolved from Koin lazily, on first access inside nativeProcess.
         */
        private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
        override fun nativeProcess(data: EmptyRequest?) {
            postResult(StatusOr.Success(userInfoDao.getPersonalSetting()))
        }
    }
}
