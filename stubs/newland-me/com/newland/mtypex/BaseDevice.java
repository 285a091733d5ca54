// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

/** 终端设备 */
public abstract class BaseDevice extends AbstractDevice {
}
