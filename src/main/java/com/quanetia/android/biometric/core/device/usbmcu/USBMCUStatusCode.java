/*
 * Lists the error codes for this package's USB operations as negative integers from -1 to -11,
 * extending BaseStatusCode. Each code names one failure stage, covering initialisation, opening,
 * buffer length, control, read and write transfers, closing, freeing, and use after close.
 */
package com.quanetia.android.biometric.core.device.usbmcu;

import com.quanetia.android.biometric.core.device.BaseStatusCode;

public class USBMCUStatusCode extends BaseStatusCode {
    /** 初始化usb失败 */
    public static final int ERROR_INIT_USB_FAILED = -1;
    /** 打开无效usb设备 */
    public static final int ERROR_OPEN_INVALID_USB = -2;
    /** 打开usb设备失败 */
    public static final int ERROR_OPEN_USB_FAILED = -3;
    /** 传输数据长度无效 */
    public static final int ERROR_INVALID_BUFFER_LENGTH = -4;
    /** 操作无效usb设备 */
    public static final int ERROR_OPERATE_INVALID_USB_DEVICE = -5;
    /** 控制usb设备失败 */
    public static final int ERROR_CONTROL_USB_FAILED = -6;
    /** 读取usb数据失败 */
    public static final int ERROR_READ_USB_FAILED = -7;
    /** 写入usb数据失败 */
    public static final int ERROR_WRITE_USB_FAILED = -8;
    /** 关闭usb失败 */
    public static final int ERROR_CLOSE_USB_FAILED = -9;
    /** 释放usb失败 */
    public static final int ERROR_FREE_USB_FAILED = -10;
    /** usb已关闭 */
    public static final int ERROR_CLOSED_USB = -11;
}
