// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.log;

import android.util.Log;

/** SDK 日志，写到 android.util.Log */
public class DeviceLogger {
    private final String tag;

    DeviceLogger(String tag) { this.tag = tag; }

    public void debug(String msg) { Log.d(tag, msg); }

    public void debug(String msg, Throwable e) { Log.d(tag, msg, e); }

    public void warn(String msg, Throwable e) { Log.w(tag, msg, e); }

    public void error(String msg) { Log.e(tag, msg); }

    public void error(String msg, Throwable e) { Log.e(tag, msg, e); }
}
