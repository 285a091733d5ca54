/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the WebView the system-WebView container lays out.
 * Only what the app's compiled code calls is here; the bridge's handlers come with the web container.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
