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

    /** 从 offset 起截取 length 字节 */
    public static byte[] byteCut(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }

    /** 从 offset 起截到末尾 */
    public static byte[] byteCut(byte[] data, int offset) {
        return byteCut(data, offset, data.length - offset);
    }

    /** 截取 [start, end] 两端含 */
    public static byte[] getBytes(byte[] data, int start, int end) {
        return byteCut(data, start, end - start + 1);
    }

    /** 4 字节（高位在前）转 int */
    public static int byteArrayToInt(byte[] b) {
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }

    /** 2 字节（高位在前）转无符号 short 值 */
    public static int byteArrayToShort(byte[] b) {
        return (b[0] & 0xFF) << 8 | (b[1] & 0xFF);
    }

    /** 6 字节转 "AA:BB:CC:DD:EE:FF" */
    public static String byteToMacAddress(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", x));
        return sb.toString();
    }

    /** ASCII 字节转字符串（到第一个 0 为止） */
    public static String bytesToAscii(byte[] b) {
        return new String(trimEndZero(b), java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** 去掉末尾的 0 字节 */
    public static byte[] trimEndZero(byte[] b) {
        int n = b.length;
        while (n > 0 && b[n - 1] == 0) n--;
        return byteCut(b, 0, n);
    }
}
