/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves:
 * LocationClient reports no fix (locType 62), so the app falls back to the system location.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private LocationClientOption option;
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) { this.listener = listener; }

    /** 无定位服务：回调一次定位失败的结果 */
    public void start() {
        if (listener != null) listener.onReceiveLocation(new BDLocation());
    }

    public String getVersion() { return ""; }
}
