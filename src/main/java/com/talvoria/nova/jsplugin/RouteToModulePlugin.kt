/*
 * Turns a page's routing request into a module resource URL and stores it, with two flags, in
 * public fields for other code to read. For example, module "m", params {"a":1} and env "dev" give
 * getModuleResourceUrl("m") + "&pushdata=" + the base64 of {"data":{"a":1}} + "&env=dev".
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.toBase64
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.TAG
import com.talvoria.nova.utils.ModelCardUtils
import org.json.JSONObject

class RouteToModulePlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    var url = ""
    var isNormal = false
    var isOpenNewPage = true

    private val pluginName = "RouteToModulePlugin"

    override fun processData(data: String?, callback: CallBackFunction) {
        data?.let {
            // Null or empty data leaves url and both flags as they were.
            if (it.isEmpty()) return@let null
            NGLog.debug(TAG,"data=$data")
            // stays empty if the request cannot be parsed
            var result = ""
            try {
                val jsonObject = JSONObject(data)
                val env = jsonObject.optString("env","")
                // A missing "module" key throws here, so url becomes empty.
                val moduleName = jsonObject.getString("module")
                val params = jsonObject.opt("params")

                // Params that are not a JSON object, such as an array, are treated as absent and
                // add no pushdata.
                val paramsObj = if (params is JSONObject) params else null

                // These fall back to false and true when the keys are missing, and they are set
                // even if building the URL later fails.
                isNormal = jsonObject.optBoolean("isNormal",false)
                isOpenNewPage = jsonObject.optBoolean("isOpenNewPage",true)

                var u = ""
                if (paramsObj!=null) {
                    val obj = JSONObject()
                    obj.putOpt("data",paramsObj)
                    val pushData = obj.toString().toBase64()
                    u = ModelCardUtils.getModuleResourceUrl(moduleName) + "&pushdata=$pushData"
                }else {
                    u = ModelCardUtils.getModuleResourceUrl(moduleName)
                }

                // With no "env" key the URL ends in "&env=" with an empty value.
                result = "$u&env=$env"
            }catch (e:Exception){
                e.printStackTrace()
            }
            url = result
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }
}
