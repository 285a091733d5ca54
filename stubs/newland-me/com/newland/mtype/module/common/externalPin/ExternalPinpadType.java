// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalPin;

/** 外接密码键盘型号 */
public enum ExternalPinpadType {
    PP60, SP10
}
