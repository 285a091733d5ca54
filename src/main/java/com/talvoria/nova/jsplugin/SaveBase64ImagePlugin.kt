/*
 * Decodes a base64 image sent from a web page, saves it to the system album and reports success or
 * failure back over the bridge. processData passes the payload to the nested plugin, and each
 * response it posts goes through respToString to the callback. The decoding and saving run in the
 * lifecycle scope of the owner set in onCreate, so onCreate has to run before any request is
 * handled.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.savebase64image.AbstractSaveBase64ImagePlugin
import com.talvoria.app.shared.jsplugin.savebase64image.SaveBase64ImageRequest
import com.talvoria.app.shared.jsplugin.savebase64image.SaveBase64ImageResponse
import com.talvoria.nova.utils.BitmapUtils
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.saveBitmapIntoSystemAlbum
import kotlinx.coroutines.launch

class SaveBase64ImagePlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    private val plugin = Plugin(context, registry)
    private val pluginName = plugin.pluginId

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Until this assignment owner is null and nativeProcess launches nothing.
        plugin.owner = owner
    }

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data.orEmpty()) { resp ->
            callback.onCallBack(plugin.respToString(resp))
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    class Plugin(val context: Context, val registry: ActivityResultRegistry) :
        AbstractSaveBase64ImagePlugin() {

        var owner: LifecycleOwner? = null

        override fun nativeProcess(data: SaveBase64ImageRequest?) {
            // A missing request or an empty image returns without posting any result.
            if (data == null || data.image.isEmpty()) return
            owner?.lifecycleScope?.launch {

                // a data URL carries its payload after the first comma
                val bitmap = if (data.image.startsWith("data:")) {
                    // For "data:image/png;base64,AAAA" the split yields "AAAA" at index 1. Any
                    // text after a second comma would be dropped.
                    BitmapUtils.base64ImageToBitmap(data.image.split(",")[1])
                } else {
                    BitmapUtils.base64ImageToBitmap(data.image)
                }
                // A null uri from the save is reported as an error with Failure.UNKNOWN.
                val uri = saveBitmapIntoSystemAlbum(context, bitmap)
                if (uri!=null){
                    // Success carries true and an empty message.
                    postResult(StatusOr.Success(SaveBase64ImageResponse(true,"")))
                }else {
                    postResult(StatusOr.Error("保存失败", Failure.UNKNOWN))
                }
            }
        }
    }
}
