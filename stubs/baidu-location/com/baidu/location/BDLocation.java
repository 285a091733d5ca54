/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves:
 * LocationClient reports no fix (locType 62), so the app falls back to the system location.
 */
package com.baidu.location;

import java.util.List;

/** 定位结果：只有失败码 62（无法定位） */
public class BDLocation {
    public int getLocType() { return 62; }
    public String getLocationID() { return ""; }
    public String getLocTypeDescription() { return "无法定位"; }
    public int getMockGnssStrategy() { return 0; }
    public double getMockGnssProbability() { return 0; }
    public BDLocation getReallLocation() { return null; }
    public double getDisToRealLocation() { return 0; }
    public double getLatitude() { return 0; }
    public double getLongitude() { return 0; }
    public String getCoorType() { return null; }
    public String getCountryCode() { return null; }
    public int getLocationWhere() { return 0; }
    public String getAddrStr() { return null; }
    public String getStreet() { return null; }
    public String getCity() { return null; }
    public String getProvince() { return null; }
    public String getDistrict() { return null; }
    public String getRoadLocString() { return null; }
    public String getCountry() { return null; }
    public List<Poi> getPoiList() { return null; }
    public PoiRegion getPoiRegion() { return null; }
}
