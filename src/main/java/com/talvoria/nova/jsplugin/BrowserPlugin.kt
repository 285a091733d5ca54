/*
 * Opens a URL taken from the bridge payload in an external app, such as a browser.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.github.lzyzsd.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * 用外部浏览器打开url
 */
class BrowserPlugin(data: String?, context: Context, callBackFunction: CallBackFunction?) :
    BasePlugin(data, context, callBackFunction) {

    /**
     * A missing url field gives optString's empty result, which Uri.parse turns into an empty Uri.
     * Null data becomes empty text, which JSONObject cannot parse, so it throws.
     */
    override fun getIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(JSONObject(data.orEmpty()).optString("url")))
}
