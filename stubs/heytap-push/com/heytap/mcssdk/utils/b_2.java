/* Stand-in for the OPPO (heytap) Push SDK's text decoder that com.heytap.mcssdk.e.c_2 calls: the stand-in's messages are plain text, so it is passed on as it is. */
package com.heytap.mcssdk.utils;

public class b_2 {
    public static String d(String text) { return text; }
}
