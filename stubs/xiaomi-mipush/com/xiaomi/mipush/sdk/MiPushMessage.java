/* Stand-in for the Xiaomi MiPush SDK's push message. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private int notifyId;

    public String getContent() { return content; }

    public int getNotifyId() { return notifyId; }
}
