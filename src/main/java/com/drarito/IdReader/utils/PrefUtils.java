// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("drarito_idreader", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) { sp(context).edit().putInt(key, value).apply(); }

    public static int getInt(Context context, String key, int defValue) { return sp(context).getInt(key, defValue); }

    public static void putString(Context context, String key, String value) { sp(context).edit().putString(key, value).apply(); }

    public static String getString(Context context, String key, String defValue) { return sp(context).getString(key, defValue); }

    public static boolean getBoolean(Context context, String key, boolean defValue) { return sp(context).getBoolean(key, defValue); }
}
