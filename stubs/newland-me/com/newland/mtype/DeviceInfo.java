// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype;

/** 终端设备信息 */
public class DeviceInfo {
    private final DeviceType pid;

    public DeviceInfo(DeviceType pid) { this.pid = pid; }

    public DeviceType getPID() { return pid; }
}
