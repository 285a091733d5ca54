/*
 * Sends a string to the web page by calling its qrCodeEvent handler with a JSON object whose data
 * field holds the base64 form; the page's reply is logged, with null logged as empty.
 */
package com.talvoria.nova.webview

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.toBase64
import kotlin.jvm.functions.Function1
import org.json.JSONObject

internal class WebViewFragmentInitViewClosure7x1(private val fragment: WebViewFragment) :
    Function1<String, Unit> {
    override fun invoke(data: String) {
        fragment.mWebView.callHandler(
            "qrCodeEvent",
            JSONObject().apply {
                // Encoding to base64 means the page must decode this field before using the
                // original text.
                put("data", data.toBase64())
            }.toString()
        ) { s ->
            NGLog.debug("qrCodeCallback", s ?: "")
        }
    }
}
