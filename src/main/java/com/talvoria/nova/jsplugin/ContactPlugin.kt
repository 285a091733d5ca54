/*
 * Builds an intent for the person-detail screen from the hrId and type fields of the bridge
 * payload, for the base plugin to launch.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.ui.persondetail.PersonDetailActivity

import org.json.JSONObject

/**
 * 打开联系人名片（人员详情）
 */
class ContactPlugin(data: String?, context: Context, callBackFunction: CallBackFunction?) :
    BasePlugin(data, context, callBackFunction) {

    override fun getIntent(): Intent {
        val json = JSONObject(data.orEmpty())
        val bundle = Bundle().apply {
            putString("hrId", json.optString("hrId"))
            // type defaults to hrid when the payload leaves it out, and a missing hrId is stored
            // as an empty value.
            putString("type", json.optString("type", "hrid"))
        }
        // Both fields travel together as one nested Bundle under the extra key data, not as
        // separate extras.
        return Intent(context, PersonDetailActivity::class.java).putExtra("data", bundle)
    }
}
