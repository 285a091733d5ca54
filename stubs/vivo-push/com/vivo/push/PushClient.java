/*
 * Stand-in for the vivo Push SDK's PushClient: push turns on (state 0) and a registration id is given only
 * on a vivo/iQOO device; elsewhere turning on fails (state 101). Nothing is delivered.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import java.util.UUID;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private String regId;

    public static PushClient getInstance(Context context) { return INSTANCE; }

    public void initialize(PushConfig config) throws VivoPushException { }

    private static boolean supported() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "iqoo".equalsIgnoreCase(Build.BRAND);
    }

    public void turnOnPush(IPushActionListener listener) { listener.onStateChanged(supported() ? 0 : 101); }

    public void getRegId(IPushQueryActionListener listener) {
        if (!supported()) {
            listener.onFail(101);
            return;
        }
        if (regId == null) regId = "vivo-" + UUID.randomUUID();
        listener.onSuccess(regId);
    }
}
