// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class Md5Utils {
    /** 签名：参数按键排序拼成 k=v&...&key=appKey 后取 MD5（大写）；两个数组里的键不参与签名 */
    public static String createSign(Map<String, String> params, String[] excludeKeys, String[] excludeValues, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the result does not depend on the
        // caller's map order. For example, {b=2, a=1} with appKey K hashes "a=1&b=2&key=K".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // The key sign is always skipped, so a map that already holds a sign entry yields the
            // same result as one without it.
            if (e.getKey().equals("sign") || contains(excludeKeys, e.getKey()) || contains(excludeValues, e.getKey())) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            // The UTF-8 bytes are hashed, and each digest byte is printed as two uppercase hex
            // digits, giving 32 characters. On any failure the result is an empty string.
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null array excludes nothing.
     */
    private static boolean contains(String[] keys, String key) {
        return keys != null && Arrays.asList(keys).contains(key);
    }
}
