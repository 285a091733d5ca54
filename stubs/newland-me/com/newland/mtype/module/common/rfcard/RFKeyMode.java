// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.rfcard;

public enum RFKeyMode {
    KEYA_0X00, KEYB_0X01
}
