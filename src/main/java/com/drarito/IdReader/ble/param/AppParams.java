// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.param;

import java.util.UUID;

/** 默认值同 HolyConstant.defaultServerIp / defaultServerPort */
public class AppParams {
    public static String APPID = "";
    public static String APPKEY = "";
    public static String SERVER_ADDRESS = "203.0.113.34";
    public static int SERVER_PORT = 25801;
    public static String FACE_SERVER_ADDRESS = "203.0.113.34";
    public static int FACE_SERVER_PORT = 25801;

    /** 锁具的 GATT 服务、写特征与通知特征 */
    public static final UUID SERVICE_CHARACTERISTIC_CONFIG = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_NOTIFY_CONFIG = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** 报文头 */
    public static final byte PACKET_HEAD = (byte) 0xAA;

    /** 结果码的说明 */
    public static String getNameByType(int type) {
        switch (type) {
            case 0: return "成功";
            case 1: return "数据错误";
            case 2: return "超时";
            case 4: return "参数错误";
            case 6: return "未知错误";
            case 7: return "蓝牙未连接";
            case 9: return "未找到身份证";
            case 16: return "文件不存在";
            case 18: return "授权信息为空";
            case 19: return "读卡失败";
            default: return "错误(" + type + ")";
        }
    }
}
