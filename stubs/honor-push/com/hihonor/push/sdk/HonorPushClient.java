/*
 * Stand-in for the Honor Push SDK's HonorPushClient: supported only on a device whose brand is Honor;
 * there it gives a token made on this device, elsewhere it reports that push is not registered.
 * Nothing is delivered.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;
import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private String token;

    public static HonorPushClient getInstance() { return INSTANCE; }

    public boolean checkSupportHonorPush(Context context) { return "honor".equalsIgnoreCase(Build.BRAND); }

    public void init(Context context, boolean autoInit) { }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (!checkSupportHonorPush(null)) {
            callback.onFailure(-1, "not registered");
            return;
        }
        if (token == null) token = "honor-" + UUID.randomUUID();
        callback.onSuccess(token);
    }
}
