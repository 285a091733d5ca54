/*
 * Holds the raw request string, the Android context and the bridge callback that each plugin in
 * this package is built with, and gives subclasses a way to answer the web page. A plugin that
 * opens another screen overrides getIntent, and one that finishes at once replies through the
 * callback instead.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * 插件相关的基类，主要是用于定义插件构造所需要的参数
 * 以及插件类中所需要的回调方法
 */
public class BasePlugin {
    private String data;
    private Context context;
    private CallBackFunction callBackFunction;

    public BasePlugin(String data, Context context, CallBackFunction callBackFunction) {
        this.data = data;
        this.context = context;
        this.callBackFunction = callBackFunction;
    }

    /**
     * Turns the JSON result into text and hands it to the bridge callback, so the callback must be
     * set and the argument must not be null.
     */
    public void finishPlugin(JSONObject jsonObject) {
        callBackFunction.onCallBack(jsonObject.toString());
    }

    /**
     * 以startActivity()来进行所需要调起一些WebView之外的功能，比如调起系统的拨号页面等一些操作；
     * 若是要进行一些立即结束的操作，比如复制功能则不要重写此方法
     */
    public Intent getIntent() {
        return null;
    }

    public String getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
}
