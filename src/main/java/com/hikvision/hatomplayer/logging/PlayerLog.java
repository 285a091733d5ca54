/*
 * Static front for player logging: each call is passed to the shared logger only when logging was
 * switched on with setEnabled() and the priority reaches minLevel.
 */
package com.hikvision.hatomplayer.logging;

import android.util.Log;

public final class PlayerLog {

    private static String TAG = "HPlayerLog";

    private static Logger2 logger = new LogcatLogger();
    /**
     * False by default, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled;
    private static int minLevel = Log.VERBOSE;

    private static boolean isLoggable(int priority) {
        return logger != null && enabled && priority >= minLevel;
    }

    public static void debug(String msg) {
        if (isLoggable(Log.INFO)) {
            logger.log(Log.INFO, TAG, msg, null);
        }
    }

    public static void error(String s) {
        if (isLoggable(Log.ERROR)) {
            logger.log(Log.ERROR, TAG, s, null);
        }
    }

    public static void setEnabled(boolean enabled) {
        PlayerLog.enabled = enabled;
    }
}
