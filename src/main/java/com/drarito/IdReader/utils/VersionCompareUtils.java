/*
 * Compares dotted version strings one numeric segment at a time and returns a negative, zero or
 * positive difference.
 */
package com.drarito.IdReader.utils;

public class VersionCompareUtils {
    public static int compare(String str1, String str2) {
        if (str1 != null && str1.length() != 0 && str2 != null && str2.length() != 0) {
            String[] vals1 = str1.split("\\.");
            String[] vals2 = str2.split("\\.");
            int i = 0;
            while (i < vals1.length && i < vals2.length) {
                // Segments are compared as integers, so "1.10" is greater than "1.9". A
                // non-numeric segment throws NumberFormatException.
                if (Integer.parseInt(vals1[i])!=Integer.parseInt(vals2[i]))
                    return Integer.parseInt(vals1[i]) - Integer.parseInt(vals2[i]);
                ++i;
            }
            if (vals1.length == vals2.length) {
                return 0;
            }
            // With equal shared segments, the longer string wins, so "1.2" is less than "1.2.0".
            return vals1.length - vals2.length;
        }
        throw new RuntimeException("版本为空");
    }


}
