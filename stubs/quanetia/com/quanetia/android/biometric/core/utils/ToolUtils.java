// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.utils;

import android.content.Context;

public class ToolUtils {
    /** 没有全局 Context 可取：返回 null，调用方按“无 context”处理 */
    public static Context getApplicationContext() { return null; }

    public static boolean isNIDFPSensor(int vid, int pid) { return false; }

    public static void outputHexString(byte[] buffer) {
        outputHexString(buffer, 0, buffer.length);
    }

    public static void outputHexString(byte[] buffer, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length && i < buffer.length; i++) sb.append(String.format("%02X ", buffer[i]));
        LogHelper.d(sb.toString());
    }

    public static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }
}
