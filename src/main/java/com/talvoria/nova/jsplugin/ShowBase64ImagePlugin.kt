/*
 * Bridge handler that takes a JSON object whose "base64s" array holds Base64 image strings. It
 * decodes each string to a bitmap, writes the bitmap to a temporary image file and resolves that
 * file's absolute path. It then opens all the paths in the album previewer at the first image.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.utils.AlbumTransUtil
import com.talvoria.nova.utils.BitmapUtils
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.saveTempImageFile

import org.json.JSONObject

class ShowBase64ImagePlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    private val pluginName = "ShowBase64ImagePlugin"

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        try {
            // The callback is never invoked by this handler, so empty input simply ends the call
            // with no effect.
            if (data.isNullOrEmpty()) return
            val json = JSONObject(data)
            val images = json.getJSONArray("base64s")
            // Slots start as empty strings and are filled by index, so preview order matches array
            // order.
            val list = Array(images.length()) { "" }
            for (i in 0 until images.length()) {
                val base64Image = images.getString(i)
                val bitmap = BitmapUtils.base64ImageToBitmap(base64Image)
                val saveUri = saveTempImageFile(context, bitmap)
                val path = GetRealPath.getFileAbsolutePath(context, saveUri)
                list[i] = path
            }

            AlbumTransUtil.getInstance().previewNetImages(context, list, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

}
