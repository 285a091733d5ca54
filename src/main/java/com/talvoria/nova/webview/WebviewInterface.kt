/*
 * Declares the calls a host forwards to a web screen: picked file-system URIs, new intents, key
 * events and back presses.
 */
package com.talvoria.nova.webview

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent

interface WebviewInterface {
    fun openFileSystem(uri: Uri?)
    fun onNewIntent(intent: Intent?)
    fun dispatchKeyEvent(key: KeyEvent)
    fun onBackPressed()
}
