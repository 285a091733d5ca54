/*
 * Single-method sink through which player log messages are written.
 */
package com.hikvision.hatomplayer.logging;

public interface Logger2 {
    void log(int priority, String TAG, String msg, Throwable tr);
}
