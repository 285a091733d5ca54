package com.talvoria.nova.webview.x5

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * The Tencent X5 web view of the H5 container (fragment_x5_webview).
 */
class NGBridgeWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
