// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

/** 数据加解密方式 */
public enum EncryptType {
    ENCRYPT_ECB
}
