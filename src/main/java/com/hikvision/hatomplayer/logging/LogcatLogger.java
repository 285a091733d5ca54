/*
 * Sends log messages to Android logcat. log() merges the message with an optional throwable's
 * stack trace, logInChunks() splits the result into pieces of at most CHUNK_SIZE characters, and
 * logToLogcat() maps each piece's priority to the matching android.util.Log call. No state is kept
 * between calls.
 */
package com.hikvision.hatomplayer.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogcatLogger implements Logger2 {

    // Logcat truncates long messages, so they are split into parts of this length
    private static final int CHUNK_SIZE = 4000;

    /**
     * Any priority not listed falls through to the verbose level, just as Log.VERBOSE does.
     */
    private void logToLogcat(int priority, String tag, String msg) {
        switch (priority) {
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ASSERT:
                Log.wtf(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.VERBOSE:
            default:
                Log.v(tag, msg);
                break;
        }
    }

    @Override
    public void log(int priority, String TAG, String msg, Throwable tr) {
        // An empty message is treated like null, so a call with neither text nor throwable logs
        // nothing, and a throwable alone logs just its stack trace.
        if (msg != null && msg.length() == 0) {
            msg = null;
        }

        if (msg == null) {
            if (tr == null) {
                return;
            }
            msg = stackTraceToString(tr);
        } else if (tr != null) {
            msg += '\n' + stackTraceToString(tr);
        }

        logInChunks(priority, TAG, msg);
    }

    private String stackTraceToString(Throwable tr) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void logInChunks(int priority, String TAG, String msg) {
        // Integer division counts the full chunks: 9000 characters give 2, logged as [0,4000) and
        // [4000,8000), then the remainder [8000,9000) by the call after the loop.
        int numChunks = msg.length() / CHUNK_SIZE;
        if (numChunks > 0) {
            int i = 0;
            for (; i < numChunks; i++) {
                int max = (i + 1) * CHUNK_SIZE;
                String part = msg.substring(i * CHUNK_SIZE, max);
                logToLogcat(priority, TAG, part);
            }
            logToLogcat(priority, TAG, msg.substring(i * CHUNK_SIZE));
        } else {
            logToLogcat(priority, TAG, msg);
        }
    }

}
