// Stand-in for a part of the bundled com.drarito.IdReader SDK absent from the tree, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) { Log.i(tag, msg); }
}
