/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves:
 * LocationClient reports no fix (locType 62), so the app falls back to the system location.
 */
package com.baidu.location;

/**
 * Every getter gives null here, unlike the Baidu SDK, which returns the POI's values.
 */
public class Poi {
    public String getId() { return null; }
    public String getName() { return null; }
    public String getTags() { return null; }
    public String getAddr() { return null; }
}
