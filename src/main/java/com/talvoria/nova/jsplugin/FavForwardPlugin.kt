/*
 * Connects the JavaScript call selectFavFile to a forward plugin. The web page's payload goes to
 * the inner plugin's process method, and the response it produces is sent back to the page as a
 * string through the bridge callback. When nativeProcess receives a non-null ForwardResponse, it
 * encodes the response as JSON, puts it in the "data" extra of an OK activity result, and finishes
 * the hosting activity. A null response instead posts an error result with Failure.UNKNOWN.
 */
package com.talvoria.nova.jsplugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.forward.AbstractForwardPlugin
import com.talvoria.app.shared.jsplugin.forward.ForwardResponse
import org.koin.java.KoinJavaComponent

class FavForwardPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {
    val plugin = object : AbstractForwardPlugin() {
        override fun nativeProcess(data: ForwardResponse?) {
            if (data != null) {
                var data = defaultJson.encodeToString(ForwardResponse.serializer(), data)
                val intent = Intent()
                intent.putExtra("data", data)
                (context as Activity).setResult(Activity.RESULT_OK, intent)
                (context).finish()
            } else {
                postResult(StatusOr.Error("参数错误", Failure.UNKNOWN))
            }
        }

    }

    private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    private val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null payload is passed on as an empty string, so process always receives text.
        plugin.process(data ?: "") {
            callback.onCallBack(plugin.respToString(it))
        }
    }

    override fun getPluginName(): String = "selectFavFile"
}
