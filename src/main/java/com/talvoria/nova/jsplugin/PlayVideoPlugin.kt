/*
 * A bridge plugin that plays a video: it asks for the permissions from the permission helper's
 * external list, reads a url field from the JSON request and passes it to an app that can view
 * video.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.utils.PermissionUtil

import org.json.JSONObject

/**
 * 用于播放视频
 */
class PlayVideoPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    private val pluginName = "PlayVideo"
    override fun requiredPermissions()=
        PermissionUtil.getExternalPermessions().toTypedArray()

    override fun processData(data: String?, callback: CallBackFunction) {
        // Null data does nothing, and the callback is not invoked on any path.
        data?.let {
            try {
                val videoPath = JSONObject(data).getString("url")
                // This local named it shadows the let parameter inside the try block.
                val it = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(videoPath)
                it.setDataAndType(uri, "video/*")
                // If no activity can handle the intent, the exception is caught and ignored, as
                // are JSON errors from a missing url.
                context.startActivity(it)
            } catch (e: Exception) {
            }
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }
}
