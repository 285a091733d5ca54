// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("drarito_sp", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) { return new SPUtils(context); }

    public void put(String key, String value) { sp.edit().putString(key, value).apply(); }
}
