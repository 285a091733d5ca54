// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.utils;

public class ByteUtils {
    /** int 转 4 字节（高位在前） */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** long 转 4 字节（高位在前，协议里的秒级时间戳） */
    public static byte[] longToByteArray(long value) {
        return intToByteArray((int) value);
    }

    /** "AA:BB:CC:DD:EE:FF" 转 6 字节 */
    public static byte[] getMacBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = (byte) Integer.parseInt(parts[i], 16);
        return out;
    }

    /** 字节转十六进制字符串 */
    public static String byteToString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
