package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * 更新应用图标角标数：{count}
 * 角标由推送模块设置（NGPush.setBadge），此处只校验参数并应答
 */
class UpdateBadgerPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun processData(data: String?, callback: CallBackFunction) {
        val count = JSONObject(data.orEmpty().ifEmpty { "{}" }).optInt("count", -1)
        val json = JSONObject().put("isSuccess", count >= 0)
        if (count < 0) json.put("errorMsg", "缺少参数count")
        callback.onCallBack(json.toString())
    }

    override fun getPluginName(): String = "updateBadger"
}
