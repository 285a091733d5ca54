/*
 * Stand-in for the Huawei HMS Push SDK's HmsMessaging: no HMS core is bundled, so turning push on
 * gives no token and nothing is delivered.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) { return new HmsMessaging(); }

    public boolean isAutoInitEnabled() { return autoInitEnabled; }

    public void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }

    /**
     * Returns nothing in this stub, where HMS returns a Task<Void> to listen on. No push is turned
     * on.
     */
    public void turnOnPush() { }
}
