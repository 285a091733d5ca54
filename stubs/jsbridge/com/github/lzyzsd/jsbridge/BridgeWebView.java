/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the system WebView of the web container, with the JS bridge
 * (handlers registered by name, native calls to the page's handlers; see Bridge for the protocol).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    final Bridge bridge = new Bridge(script -> post(() -> evaluateJavascript(script, null)));

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        bridge.callHandler(handlerName, data, callBack);
    }
}
