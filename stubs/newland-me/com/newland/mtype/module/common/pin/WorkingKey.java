// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

/** 工作密钥索引 */
public class WorkingKey {
    private final int index;

    public WorkingKey(int index) { this.index = index; }

    public int getIndex() { return index; }
}
