// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.emv;

/** 终端支持的 EMV 标签 */
public class EmvTagRef {
}
