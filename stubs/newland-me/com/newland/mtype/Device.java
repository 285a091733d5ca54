// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype;

import com.newland.mtypex.DeviceConnParams;

public interface Device {
    boolean isAlive();
    void setBundle(DeviceConnParams params);
    Module getStandardModule(ModuleType type);
    DeviceInfo getDeviceInfo();
}
