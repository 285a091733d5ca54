/*
 * Argument checks that return the value or throw NullPointerException with the given message; an
 * empty string fails just like null.
 */
package com.hikvision.hatomplayer.util;

import android.text.TextUtils;

public class Preconditions {
    public static <T> T requireNonNull(T obj, String errorMessage) {
        if (obj == null) throw new NullPointerException(errorMessage);
        return obj;
    }

    public static String requireNonEmpty(String obj, String errorMessage) {
        if (TextUtils.isEmpty(obj)) throw new NullPointerException(errorMessage);
        return obj;
    }
}
