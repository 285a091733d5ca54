/*
 * Pairs an X5 WebView with a JS bridge. The view creates the bridge and installs a client that
 * lets the bridge handle matching URLs and inject itself after each page load. registerHandler and
 * callHandler forward directly to the bridge.
 */
package com.talvoria.nova.webview.x5

import android.content.Context
import android.util.AttributeSet
import com.github.lzyzsd.jsbridge.Bridge
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * The Tencent X5 web view of the H5 container (fragment_x5_webview), with the JS bridge:
 * 页面按名字调用 registerHandler 注册的处理器，处理器通过回调应答；callHandler 调用页面的处理器并取得应答
 */
class NGBridgeWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /**
     * Scripts from the bridge are posted to the view's thread, because evaluateJavascript must run
     * on the UI thread.
     */
    internal val bridge = Bridge { script -> post { evaluateJavascript(script, null) } }

    init {
        // JavaScript must be on, or the injected bridge code and page calls could not run.
        settings.javaScriptEnabled = true
        webViewClient = NGBridgeWebViewClient(this)
    }

    fun registerHandler(name: String, handler: BridgeHandler) = bridge.registerHandler(name, handler)

    fun callHandler(name: String, data: String, callBack: CallBackFunction) = bridge.callHandler(name, data, callBack)
}

/** 注入桥并接收页面 yy:// 地址的 WebViewClient */
open class NGBridgeWebViewClient(private val webView: NGBridgeWebView) : WebViewClient() {
    /**
     * If the bridge claims the URL, loading stops; otherwise the default decision applies.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        webView.bridge.handleUrl(url) || super.shouldOverrideUrlLoading(view, url)

    /**
     * The request-based overload is routed the same way, so both callback forms handle bridge
     * URLs.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        webView.bridge.handleUrl(request?.url?.toString()) || super.shouldOverrideUrlLoading(view, request)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Injected again after every page finishes, so each newly loaded page gets the bridge.
        webView.bridge.inject()
    }
}
