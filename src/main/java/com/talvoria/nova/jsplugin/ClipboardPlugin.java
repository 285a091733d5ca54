/*
 * Copies the "text" field of the JSON request onto the system clipboard as plain text, then
 * answers the page with an empty string.
 */
package com.talvoria.nova.jsplugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复制插件，继承自插件基类
 */
public class ClipboardPlugin extends BasePlugin {
    public ClipboardPlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
    }
    public void copy() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Text", jsonObject.getString("text"));
            cmb.setPrimaryClip(clipData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, such as an unparseable request or a missing "text"
        // key; the clipboard is then left unchanged but the page still gets its empty reply.
        getCallBackFunction().onCallBack("");
    }
}
