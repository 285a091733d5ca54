// Stand-in for the POS terminal SDK (com.pos.device, a device library not served here): only the members the app calls. No terminal: no card is ever found.
package com.pos.device;

import android.content.Context;
import android.os.Bundle;

public class SDKManager {
    /** 初始化完成即回调 */
    public static void init(Context context, Bundle options, SDKManagerCallback callback) {
        callback.onFinish();
    }
}
