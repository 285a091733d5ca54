// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.emv;

/** 以 EmvTagDefined 标注各字段标签的 EMV 数据包 */
public abstract class AbstractEmvPackage {
}
