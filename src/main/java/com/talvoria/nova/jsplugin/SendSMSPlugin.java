/*
 * Builds an SMS compose intent addressed to the first entry of the request's "phoneNumbers" array,
 * with the "body" field as the prefilled message text.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSMSPlugin extends BasePlugin {
    public SendSMSPlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
    }

    @Override
    public Intent getIntent() {
        String phoneNumber = "";
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(getData());
            // Only index 0 is read and any further numbers are ignored. An empty array or a
            // missing key throws JSONException, and whatever was not read stays an empty string,
            // so the URI can end up as smsto: with nothing after it.
            phoneNumber = jsonObject.getJSONArray("phoneNumbers").get(0).toString();
            content = jsonObject.getString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        return intent;
    }
}
