/*
 * Fetches the platform WebView's default user agent for the supplied Context.
 */
package com.talvoria.app.shared.webview

import android.content.Context
import android.webkit.WebSettings

class NativeWebview(private val context: Context) {
    fun getDefaultUserAgent(): String = WebSettings.getDefaultUserAgent(this.context)
}
