// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

/** 乱序键盘：各键坐标 */
public class KeyboardRandom {
    private byte[] coordinate;

    public KeyboardRandom(byte[] coordinate) { this.coordinate = coordinate; }

    public byte[] getCoordinate() { return coordinate; }

    public void setCoordinate(byte[] coordinate) { this.coordinate = coordinate; }
}
