/*
 * Stand-in for the OPPO (heytap) Push SDK's HeytapPushManager: registration answers through the callback,
 * with a registration id only on an OPPO/OnePlus/realme device, otherwise with an error code.
 * Nothing is delivered.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import com.heytap.msp.push.callback.ICallBackResultService;
import java.util.UUID;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) { }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String brand = Build.BRAND.toLowerCase();
        boolean supported = brand.equals("oppo") || brand.equals("oneplus") || brand.equals("realme");
        callback.onRegister(supported ? 0 : -1, supported ? "oppo-" + UUID.randomUUID() : null);
    }

    public static void requestNotificationPermission() { }
}
