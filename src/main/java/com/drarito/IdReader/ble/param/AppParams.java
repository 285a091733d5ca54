// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.param;

/** 默认值同 HolyConstant.defaultServerIp / defaultServerPort */
public class AppParams {
    public static String APPID = "";
    public static String APPKEY = "";
    public static String SERVER_ADDRESS = "203.0.113.34";
    public static int SERVER_PORT = 25801;
    public static String FACE_SERVER_ADDRESS = "203.0.113.34";
    public static int FACE_SERVER_PORT = 25801;
}
