/*
 * Uploads a local file named in the bridge payload through FileService and passes the server
 * reply, or an error message, back to the page. uploadFile launches a coroutine on the main
 * dispatcher, reads the parameters, calls the injected service and hands the resulting JSON to
 * finishPlugin from the base plugin. The upload starts only when uploadFile is called.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.FileService

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * 上传本地文件：{url, filePath, fileName, fileKey, type, headers, extraParams}，返回服务器的应答
 */
class UploadFilePlugin(data: String?, context: Context, callBackFunction: CallBackFunction?) :
    BasePlugin(data, context, callBackFunction) {

    /**
     * Resolved lazily from Koin on first use, which happens inside the coroutine.
     */
    private val fileService: FileService by KoinJavaComponent.inject(FileService::class.java)

    fun uploadFile() {
        CoroutineScope(Dispatchers.Main).launch {
            val json = JSONObject()
            try {
                val params = JSONObject(data.orEmpty())
                // filePath and url are required, and getString throws into the catch when either
                // is missing. fileName defaults to the file's own name and fileKey to file.
                val file = File(params.getString("filePath"))
                // The file is read whole into memory only when the service collects the flow, and
                // the progress callback ignores its values.
                val resp = fileService.uploadFile(
                    params.getString("url"),
                    params.optString("fileName", file.name),
                    params.optString("fileKey", "file"),
                    params.optString("type"),
                    flow { emit(file.readBytes()) },
                    params.optString("headers"),
                    params.optString("extraParams")
                ) { _, _ -> }
                // A server-side error keeps the service's own message, while exceptions are
                // prefixed with the upload-failed text.
                when (resp) {
                    is StatusOr.Success -> json.put("isSuccess", true).put("data", resp.value)
                    is StatusOr.Error -> json.put("isSuccess", false).put("errorMsg", resp.message)
                }
            } catch (e: Exception) {
                json.put("isSuccess", false).put("errorMsg", "上传失败,${e.message}")
            }
            // Reached for success, service error and exception alike, so the page always gets one
            // reply.
            finishPlugin(json)
        }
    }
}
