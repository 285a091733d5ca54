/* Stand-in for the UMeng common SDK's UMConfigure (analytics): nothing is collected or sent. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) { }

    public static void init(Context context, int deviceType, String pushSecret) { }
}
