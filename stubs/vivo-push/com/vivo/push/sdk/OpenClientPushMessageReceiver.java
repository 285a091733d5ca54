/*
 * Stand-in for the vivo Push SDK's receiver base: the SDK is absent, so no broadcast is turned into a
 * registration id or a message.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onReceiveRegId(Context context, String regId) { }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) { }
}
