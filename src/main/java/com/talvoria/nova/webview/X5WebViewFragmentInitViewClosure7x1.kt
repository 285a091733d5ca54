/*
 * Sends a scanned string to the page by Base64-encoding it as the data field of a JSON object for
 * the qrCodeEvent handler, whose reply is only logged.
 */
package com.talvoria.nova.webview

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.toBase64
import org.json.JSONObject

internal class X5WebViewFragmentInitViewClosure7x1(val fragment: X5WebViewFragment) : (String) -> Unit {
    override fun invoke(str: String) {
        NGLog.debug("Qrcode", "str=$str")
        val data = JSONObject()
        data.put("data", str.toBase64())
        fragment.mWebView.callHandler("qrCodeEvent", data.toString()) { value -> NGLog.debug("qrCodeCallback", value.orEmpty()) }
    }

}
