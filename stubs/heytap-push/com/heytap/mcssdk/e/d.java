/* Stand-in for the OPPO (heytap) Push SDK's message parser type that com.heytap.mcssdk.e.c_2 implements and calls. */
package com.heytap.mcssdk.e;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface d {
    BaseMode a(Context context, int type, Intent intent);
}
