/*
 * Stand-in for the Xiaomi MiPush SDK's receiver base: the SDK is absent, so no broadcast is turned into a
 * command result or a message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) { }

    public void onCommandResult(Context context, MiPushCommandMessage message) { }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) { }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) { }
}
