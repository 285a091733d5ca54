/*
 * Sets the launcher icon badge count from a bridge request by way of NGPush and reports whether
 * the launcher accepted it.
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.nova.push.NGPush

import org.koin.java.KoinJavaComponent.get

import org.json.JSONObject

/**
 * 更新应用图标角标数：{count}，经推送模块设置（NGPush.setBadge）
 */
class UpdateBadgerPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun processData(data: String?, callback: CallBackFunction) {
        // Empty data becomes {}, so that case still parses. A missing or non-numeric count becomes
        // -1.
        val count = JSONObject(data.orEmpty().ifEmpty { "{}" }).optInt("count", -1)
        // The check short-circuits, so with a negative count NGPush is never called and set stays
        // false.
        val set = count >= 0 && NGPush.setBadge(context, count, get(AliyunLog::class.java))
        val json = JSONObject().put("isSuccess", set)
        // The two errors are kept apart: either count was missing, or the launcher refused the
        // badge.
        if (count < 0) json.put("errorMsg", "缺少参数count") else if (!set) json.put("errorMsg", "桌面不支持角标")
        callback.onCallBack(json.toString())
    }

    override fun getPluginName(): String = "updateBadger"
}
