// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalPin;

/** 外接键盘透传结果 */
public class ExtTransResult {
    private final int resultCode;
    private final byte[] data;

    public ExtTransResult(int resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
