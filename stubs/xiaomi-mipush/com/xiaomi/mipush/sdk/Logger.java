/* Stand-in for the Xiaomi MiPush SDK's Logger: keeps the log sink the app sets. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) { logger = newLogger; }
}
