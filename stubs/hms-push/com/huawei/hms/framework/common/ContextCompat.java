/*
 * Stand-in for the HMS framework's ContextCompat (com.huawei.hms.framework.common), which the app calls in
 * place of AndroidX's: the system service by name.
 */
package com.huawei.hms.framework.common;

import android.content.Context;

public class ContextCompat {
    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
