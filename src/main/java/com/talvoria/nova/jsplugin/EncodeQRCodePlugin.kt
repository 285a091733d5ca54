package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * 生成二维码：{text}
 * 二维码编码库（zxing）尚未加入构建，暂时应答失败
 */
class EncodeQRCodePlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun processData(data: String?, callback: CallBackFunction) {
        callback.onCallBack(JSONObject().put("isSuccess", false).put("errorMsg", "暂不支持生成二维码").toString())
    }

    override fun getPluginName(): String = "encodeQRCode"
}
