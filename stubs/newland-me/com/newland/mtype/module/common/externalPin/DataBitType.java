// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalPin;

/** 串口数据位 */
public enum DataBitType {
    DATA_BIT_5, DATA_BIT_6, DATA_BIT_7, DATA_BIT_8
}
