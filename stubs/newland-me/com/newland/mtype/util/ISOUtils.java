// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.util;

public class ISOUtils {
    public static com.newland.mtypex.module.common.emv.EmvPackager newEmvPackager() { return new com.newland.mtypex.module.common.emv.EmvPackager(); }

    public static byte[] hex2byte(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02X", x));
        return sb.toString();
    }

    /** 左补齐到 len 位 */
    public static String padleft(String s, int len, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < len; i++)
            sb.append(c);
        return sb.append(s).toString();
    }

    /** 数字串压缩为 BCD；奇数位时 padLeft 决定补在左边 */
    public static byte[] str2bcd(String s, boolean padLeft) {
        if (s.length() % 2 != 0)
            s = padLeft ? "0" + s : s + "0";
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) ((Character.digit(s.charAt(2 * i), 16) << 4) | Character.digit(s.charAt(2 * i + 1), 16));
        return b;
    }
}
