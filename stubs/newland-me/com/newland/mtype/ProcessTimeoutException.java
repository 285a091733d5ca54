// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype;

/** 设备处理超时 */
public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) { super(message); }
}
