/*
 * Activity that shows a loading screen, reads a URL-encoded JSON string from the "pushdata" extra,
 * and forwards to MainHomeActivity before finishing itself. Non-empty data is passed on with a
 * module directory from its "dir" field. Extras are read only in onCreate.
 */
package com.talvoria.nova.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.databinding.DataBindingUtil

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ActivityLoadingLayoutBinding

import java.net.URLDecoder

import org.json.JSONObject

class MessageActivity : NGBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLoadingLayoutBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_loading_layout)
        // The icon is looked up by name at runtime, and getIdentifier returns 0 if no such mipmap
        // exists.
        binding.iconIv.setImageResource(
            resources.getIdentifier(
                "ic_launcher_mc",
                "mipmap",
                packageName
            )
        )
        handleIntent(this.intent)
        NGLog.debug(this.getTAG(), "onCreate")
    }

    /**
     * This only stores the new intent for getIntent and does not call handleIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * If the intent, its extras or the pushdata string is missing, nothing is started and the
     * activity just finishes.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let { currentIntent ->
            currentIntent.extras?.let { bundle ->
                bundle.getString("pushdata")?.let { pushdataStr ->
                    val pushdata = URLDecoder.decode(pushdataStr, "utf-8")
                    // Malformed JSON falls back to an empty object, so for pushdata "abc" the
                    // moduleDir becomes "Ext".
                    val pushDataJsonObject = try {
                        JSONObject(pushdata)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    NGLog.debug(this.getTAG(), "receive=$pushdata")
                    // An empty decoded string opens the home screen with navigatorId 1 instead.
                    if (pushdata.isNotEmpty()) {
                        Intent(this, MainHomeActivity::class.java).also {
                            it.putExtra("pushData", pushdata)
                            it.putExtra("moduleDir", pushDataJsonObject.optString("dir", "Ext"))
                            startActivity(it)
                        }
                    } else {
                        Intent(this, MainHomeActivity::class.java).also {
                            it.putExtra("navigatorId", 1)
                            startActivity(it)
                        }
                    }
                }
            }
        }
        // This runs on every path, so the activity closes whether or not it forwarded.
        finish()
    }

    /**
     * Logs each extra's key and value at info level, or a note when the intent is null.
     */
    private fun getIntentData(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val keySet = bundle.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        val info = bundle[key]
                        Log.i(this.getTAG(), "receive data from push, key = $key, content = $info")
                    }
                }
            }
        } else {
            Log.i(this.getTAG(), "intent = null")
        }
    }
}
