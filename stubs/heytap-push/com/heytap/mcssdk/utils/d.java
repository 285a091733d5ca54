/* Stand-in for the OPPO (heytap) Push SDK's logger that com.heytap.mcssdk.e.c_2 calls: writes to android.util.Log. */
package com.heytap.mcssdk.utils;

import android.util.Log;

public class d {
    private static final String TAG = "mcssdk";

    public static void b(String msg) { Log.d(TAG, msg); }

    public static void e(String msg) { Log.e(TAG, msg); }
}
