/*
 * Returns the user agent, creating a new NGWebview for each call.
 */
package com.talvoria.app.shared.webview

class NGWebviewExport {
    fun getUserAgent() : String {
        return NGWebview().getUserAgent()
    }
}
