/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the bridge's protocol, shared by the system WebView
 * (BridgeWebView) and the X5 one (NGBridgeWebView), which give it a way to run JavaScript.
 * Page -> native: the page loads yy://call/<JSON {handlerName, data, callbackId}>; the named handler runs and
 * its answer goes back to the page as {responseId: callbackId, responseData}.
 * Native -> page: callHandler sends {handlerName, data, callbackId}; the page's handler answers with
 * yy://return/<JSON {responseId, responseData}>, which reaches the native callback.
 */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class Bridge {
    public interface Js { void run(String script); }

    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
        + "function go(k,m){var f=document.createElement('iframe');f.style.display='none';"
        + "f.src='yy://'+k+'/'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
        + "setTimeout(function(){f.remove()},0)}"
        + "function s(d){return d==null?'':typeof d=='string'?d:JSON.stringify(d)}"
        + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f},"
        + "callHandler:function(k,d,f){var i='cb_'+(++n);if(f)c[i]=f;go('call',{handlerName:k,data:s(d),callbackId:i})},"
        + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
        + "if(f)f(m.responseData);return}var g=h[m.handlerName];if(g)g(m.data,function(r){"
        + "go('return',{responseId:m.callbackId,responseData:s(r)})})}};"
        + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'))})();";

    private final Js js;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int next;

    public Bridge(Js js) { this.js = js; }

    public void registerHandler(String name, BridgeHandler handler) { handlers.put(name, handler); }

    public void callHandler(String name, String data, CallBackFunction callBack) {
        String id = "native_cb_" + (++next);
        if (callBack != null) callbacks.put(id, callBack);
        send(json("handlerName", name, "data", data, "callbackId", id));
    }

    /** 页面加载完成：注入 WebViewJavascriptBridge */
    public void inject() { js.run(SCRIPT); }

    /** 处理 yy:// 地址；不是桥的地址返回 false */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith("yy://")) return false;
        try {
            String kind = url.substring(5, url.indexOf('/', 5));
            JSONObject m = new JSONObject(Uri.decode(url.substring(url.indexOf('/', 5) + 1)));
            if (kind.equals("return")) {
                CallBackFunction f = callbacks.remove(m.optString("responseId"));
                if (f != null) f.onCallBack(m.optString("responseData"));
            } else {
                final String id = m.optString("callbackId");
                BridgeHandler h = handlers.get(m.optString("handlerName"));
                if (h != null) h.handler(m.optString("data"), r -> send(json("responseId", id, "responseData", r)));
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    private void send(String message) {
        js.run("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ")");
    }

    private static String json(String... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        } catch (Exception ignored) {
        }
        return o.toString();
    }
}
