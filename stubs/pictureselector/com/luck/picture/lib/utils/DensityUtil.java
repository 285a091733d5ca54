/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): dp to px.
 */
package com.luck.picture.lib.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
