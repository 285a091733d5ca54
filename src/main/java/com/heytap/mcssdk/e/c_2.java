/*
 * Turns a received Intent into a list of message objects. It parses the "type" extra and asks each
 * parser registered with PushService to build a BaseMode for that type, keeping the non-null
 * results.
 */
package com.heytap.mcssdk.e;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.PushService;
import com.heytap.msp.push.mode.BaseMode;

import java.util.ArrayList;
import java.util.List;

public abstract class c_2 implements d {
    protected abstract BaseMode a(Intent intent, int type);

    public static List<BaseMode> a(Context context, Intent intent) {
        // A null Intent returns null, not an empty list, so callers must handle both.
        if (intent == null) {
            return null;
        }
        // 4096 stays the type when reading or parsing the extra throws; the exception is only
        // logged.
        int type = 4096;
        try {
            type = Integer.parseInt(com.heytap.mcssdk.utils.b_2.d(intent.getStringExtra("type")));
        } catch (Exception e) {
            com.heytap.mcssdk.utils.d.e("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
        }
        com.heytap.mcssdk.utils.d.b("MessageParser--getMessageByIntent--type:" + type);
        List<BaseMode> list = new ArrayList<>();
        for (d parser : PushService.getInstance().getParsers()) {
            if (parser != null) {
                BaseMode baseMode = parser.a(context, type, intent);
                if (baseMode != null) {
                    list.add(baseMode);
                }
            }
        }
        return list;
    }
}
