/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves:
 * LocationClient reports no fix (locType 62), so the app falls back to the system location.
 */
package com.baidu.location;

/** 定位参数：只保存设置的值 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public enum FirstLocType { ACCURACY_IN_FIRST_LOC }

    private LocationMode locationMode;
    private boolean onceLocation, openGnss, locationNotify, enableSimulateGnss, needNewVersionRgc, needAddress,
            needLocationPoiList, needPoiRegion;
    private int scanSpan, wifiCacheTimeOut, timeOut;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    /**
     * The coordinate type, first-location type and both ignore flags are dropped in this stub,
     * whereas Baidu's LocationClientOption keeps each of them for LocationClient to apply.
     */
    public void setCoorType(String coorType) { }
    public void setFirstLocType(FirstLocType type) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocation(boolean v) { onceLocation = v; }
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int v) { scanSpan = v; }
    public boolean isOpenGnss() { return openGnss; }
    public void setOpenGnss(boolean v) { openGnss = v; }
    public boolean isLocationNotify() { return locationNotify; }
    public void setLocationNotify(boolean v) { locationNotify = v; }
    public int getWifiCacheTimeOut() { return wifiCacheTimeOut; }
    public void setWifiCacheTimeOut(int v) { wifiCacheTimeOut = v; }
    public boolean isEnableSimulateGnss() { return enableSimulateGnss; }
    public void setEnableSimulateGnss(boolean v) { enableSimulateGnss = v; }
    public boolean isNeedNewVersionRgc() { return needNewVersionRgc; }
    public void setNeedNewVersionRgc(boolean v) { needNewVersionRgc = v; }
    public boolean isIsNeedAddress() { return needAddress; }
    public void setIsNeedAddress(boolean v) { needAddress = v; }
    public boolean isIsNeedLocationPoiList() { return needLocationPoiList; }
    public void setIsNeedLocationPoiList(boolean v) { needLocationPoiList = v; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int v) { timeOut = v; }
    public boolean isNeedPoiRegion() { return needPoiRegion; }
    public void setNeedPoiRegion(boolean v) { needPoiRegion = v; }
}
