/*
 * Carries only the shared plugin state and overrides nothing, so getIntent still returns null from
 * the base class.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 关闭页面插件
 */
public class CloseWindowPlugin extends BasePlugin {
    public CloseWindowPlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
    }
}
