/*
 * Parses the request's "env" and "module" fields on construction and turns them into the address
 * of a local asset page. Each supported env maps to its own index.html under the app assets, with
 * the module name and an android platform flag added as query parameters.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacePlugin extends BasePlugin {
    //打开的页面名(如:Ext、Vue、React)
    private String env;
    //打开的模块名(即APP中所使用的模块)
    private String module;
    //加载的Url
    private String url;

    public ReplacePlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
        // If parsing fails or a key is missing, env or module stays null; a null env is mapped to
        // the empty string in getUrl.
        try {
            JSONObject jsonObject = new JSONObject(data);
            env = jsonObject.getString("env");
            module = jsonObject.getString("module");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getUrl() {
        switch (env == null ? "" : env) {
            case "Ext":
                url = "file:///android_asset/Ext/index.html?module=" + module + "&platform=android";
                break;
            case "Vue":
                url = "file:///android_asset/Vue/index.html?module=" + module + "&platform=android";
                break;
            case "React":
                url = "file:///android_asset/React/index.html?module=" + module + "&platform=android";
                break;
        }
        return url;
    }
}
