/*
 * Sends a file the user picked back to the web page: the URI is resolved to an absolute path, that
 * path becomes a JSON description with its creation time, and the result goes to the bridge
 * callback.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.net.Uri

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.utils.getFileCreationTime
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.JsonUtil

import org.json.JSONObject

class OpenFileSystemPlugin(data: String, context: Context, callBackFunction: CallBackFunction) :
    BasePlugin(
        data,
        context,
        callBackFunction
    ) {
    fun openFileSystem(uri: Uri?) {
        // A null URI sends no callback at all.
        if (uri != null) {
            val jo = JSONObject()
            jo.put("isSuccess", true)
            val realPath = GetRealPath.getFileAbsolutePath(context, uri)
            // The key is shared with the page through WEB_VIEW_FILE_FIELD.
            jo.put(WEB_VIEW_FILE_FIELD, realPath)
            val json = JsonUtil.ngFileToJsonObject(realPath)
            // Dividing by 1000 turns milliseconds into seconds, so 5500 becomes 5.
            json.put("createDate", getFileCreationTime(context, uri) / 1000)
            jo.put("fileData", json)
            callBackFunction.onCallBack(jo.toString())
        }
    }
}
