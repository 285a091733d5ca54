/*
 * A test screen that reads ID cards, with its views built in code and no layout resource: a
 * vertical, centered column of three tagged buttons and a result text. A click goes to onClick,
 * which picks a reader action by the button's tag. The reader singleton returns each result as a
 * StatusOr through its callback. That result is wrapped in a JsPluginResponse, encoded with
 * defaultJson, and written to the text and the log on the UI thread. Lifecycle hooks stop reading
 * on pause and pass new intents on to the reader.
 */
package com.talvoria.nova.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.JsPluginResponse
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.idcardreader.IdCardReaderInterface
import com.talvoria.nova.idcardreader.YfIDcardReader
import com.talvoria.nova.webview.WebViewActivity
import kotlinx.serialization.encodeToString

class TestActivity : NGBaseActivity(),
    View.OnClickListener {

    /**
     * Set once in onCreate. The safe calls in onClick, onPause and onNewIntent do nothing while it
     * is null.
     */
    var idCardReader: IdCardReaderInterface? = null

    var resultText: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val linearLayout = LinearLayout(this)

        fun viewGroupLayoutParams(wc:Int, hc:Int):ViewGroup.LayoutParams = ViewGroup.LayoutParams(wc ?: ViewGroup.LayoutParams.WRAP_CONTENT, hc ?: ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both sizes are MATCH_PARENT, so the root column fills the window.
        linearLayout.layoutParams = viewGroupLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.gravity = Gravity.CENTER
        linearLayout.orientation = LinearLayout.VERTICAL
        fun linearLayoutParams(wc:Int, hc:Int):LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(wc ?: LinearLayout.LayoutParams.WRAP_CONTENT, hc ?: LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        setContentView(linearLayout)
        val readButton = Button(this).apply {
            text = "开始读取"
            // onClick switches on this tag: 1 calls startRead(true), 2 calls startRead(false) and
            // 3 calls stopRead.
            tag = 1
            layoutParams = linearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        linearLayout.addView(readButton)
        readButton.setOnClickListener(this)
        val continueButton = Button(this).apply {
            text = "连续读取"
            tag = 2
            // The listener is set inside apply, so the activity must be named as
            // this@TestActivity, because a plain this there would be the Button.
            setOnClickListener(this@TestActivity)
            layoutParams = linearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        linearLayout.addView(continueButton)
        val stopReadButton = Button(this).apply {
            text = "停止读取"
            tag = 3
            layoutParams = linearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        linearLayout.addView(stopReadButton)
        stopReadButton.setOnClickListener(this)
        val resultTextView = TextView(this)
        resultTextView.also { textView ->
            textView.layoutParams = linearLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textView.text = "身份证读取结果:"
            // Tapping the result text opens WebViewActivity and passes it the bundled asset page
            // under the "url" extra.
            textView.setOnClickListener {
                val intent = Intent(this, WebViewActivity::class.java)
                val bundle = Bundle().apply {
                    putString("url", "file:///android_asset/index.html")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        linearLayout.addView(resultTextView)
        // init gets this activity before the callback is set. Both run in onCreate, before any
        // button can be clicked.
        idCardReader = YfIDcardReader.INSTANCE
        idCardReader?.init(this)
        // Each branch writes to the view inside runOnUiThread, so the text changes on the main
        // thread whichever thread delivers the result.
        idCardReader?.setCallback { statusOr ->
            when (statusOr) {
                is StatusOr.Success -> {
                    // This changes the result object in place, so the JSON that is shown and
                    // logged carries an empty backImage.
                    statusOr.value.backImage = ""
                    val plugIn = JsPluginResponse(true, "pluginName", true, null, statusOr.value)
                    runOnUiThread {
                        resultTextView.text = defaultJson.encodeToString(plugIn)

                        Log.w("TestActivity", "${resultTextView.text}")
                    }
                }

                is StatusOr.Error -> {
                    // On failure, the fourth argument holds the error message and the payload
                    // argument is an empty string.
                    val plugIn = JsPluginResponse(
                        false,
                        "pluginName",
                        true,
                        statusOr.message,
                        ""
                    )
                    runOnUiThread {
                        resultTextView.text = defaultJson.encodeToString(plugIn)
                        Log.w("TestActivity", "${resultTextView.text}")
                    }

                }


            }
        }


    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Any read in progress stops whenever the activity leaves the foreground, and reading
        // resumes only after another button press.
        idCardReader?.stopRead()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is dropped, and a non-null one goes to the reader.
        intent?.let { idCardReader?.newIntent(it) }
    }

    override fun onClick(v: View?) {
        // Tags are compared with Int literals, so a null view, a missing tag or any other tag
        // falls through every branch and does nothing.
        NGLog.debug("TestActivity", "onClick=${v?.tag}")
        if (v?.tag == 1) {
            idCardReader?.startRead(true)
        } else if (v?.tag == 2) {
            idCardReader?.startRead(false)
        } else if (v?.tag == 3) {
            idCardReader?.stopRead()
        }
    }
}
