/*
 * Builds a dial intent that opens the phone dialer prefilled with the request's "phoneNumber",
 * leaving the call itself for the user to place.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class RingUpPlugin extends BasePlugin {
    public RingUpPlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_DIAL); //拨打电话界面 需要用户点击拨打
        //获取并初始化电话信息
        try {
            JSONObject jsonObject = new JSONObject(getData());
            // The number is put into a tel: URI as given; if the JSON cannot be parsed or lacks
            // the key, the intent is returned with no data set.
            intent.setData(Uri.parse("tel:" + jsonObject.getString("phoneNumber")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }
}
