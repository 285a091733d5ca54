/*
 * Immutable latitude and longitude pair; toString prints lat, then a comma, then lon, e.g.
 * 30.5,120.1.
 */
package com.talvoria.app.shared.location;

/**
 * 一个坐标点（纬度、经度）
 */
public class Gps {
    private final double lat;
    private final double lon;

    public Gps(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return lat + "," + lon;
    }
}
