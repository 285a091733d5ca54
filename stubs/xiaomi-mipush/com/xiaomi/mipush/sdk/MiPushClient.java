/*
 * Stand-in for the Xiaomi MiPush SDK's MiPushClient: no MiPush service is bundled, so registering only
 * logs that push is not registered; no registration result or message is ever delivered.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        if (Logger.logger != null) Logger.logger.log("MiPush not registered: no MiPush service");
    }

    /**
     * These do nothing here; MiPush sends them to its push service.
     */
    public static void setAlias(Context context, String alias, String category) { }

    public static void enablePush(Context context) { }

    public static void disablePush(Context context) { }
}
