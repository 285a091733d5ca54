// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

public class RegularUtils {
    /** 反斜杠 u 加四位十六进制的 unicode 转汉字 */
    public static String decodeUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\' && i + 6 <= s.length() && s.charAt(i + 1) == 'u') {
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    /** 汉字转反斜杠 u 形式 */
    public static String chinaToUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) sb.append(c >= 0x4E00 && c <= 0x9FA5 ? String.format("%c%c%04x", '\\', 'u', (int) c) : String.valueOf(c));
        return sb.toString();
    }

    /** MAC 地址格式：六组两位十六进制，以冒号分隔 */
    public static boolean isMacAdress(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
