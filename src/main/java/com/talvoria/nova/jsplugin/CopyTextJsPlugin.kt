/*
 * Copies the text field of a bridge request to the system clipboard. Either way it answers the
 * callback with a JSON result carrying isSuccess.
 */
package com.talvoria.nova.jsplugin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.jsplugin.COPY_TEXT_PLUGIN

import org.json.JSONObject

/**
 * 复制文本到剪切板
 */
class CopyTextJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun processData(data: String?, callback: CallBackFunction) {
        val json = JSONObject()
        try {
            // getString throws when text is absent, and null or empty data fails to parse. Both
            // cases land in the catch, as does a failing clipboard call.
            val text = JSONObject(data.orEmpty()).getString("text")
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Text", text))
            json.put("isSuccess", true)
        } catch (e: Exception) {
            json.put("isSuccess", false).put("errorMsg", "复制失败,缺少参数text")
        }
        // Reached on both success and failure, so the page gets exactly one answer.
        callback.onCallBack(json.toString())
    }

    override fun getPluginName(): String = COPY_TEXT_PLUGIN
}
