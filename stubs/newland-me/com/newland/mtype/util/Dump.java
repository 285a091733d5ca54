// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.util;

public class Dump {
    public static String getHexDump(byte[] data) { return ISOUtils.hexString(data); }
}
