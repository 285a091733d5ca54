/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): SDK level tests.
 */
package com.luck.picture.lib.utils;

import android.os.Build;

public class SdkVersionUtils {
    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
