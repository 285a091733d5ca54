package com.hikvision.hatomplayer;

import android.app.Application;

import com.hikvision.hatomplayer.logging.PlayerLog;
import com.hikvision.hpsclient.HPSClient;

/**
 * Process-wide entry point. Call init before creating players and finishLib when done.
 */
public class HatomPlayerSDK {

    // 当前SDK版本号：major.minor.patch
    private static final String VERSION = "2.0.0";

    /**
     * 获取访问令牌
     *
     * @param siteId 站点id
     * @return 空字符串
     */
    public static String getAccessToken(String siteId) {
        // Always returns an empty string, whatever siteId is passed; setAccessToken stores
        // nothing.
        return "";
    }

    /**
     * 设置访问令牌
     *
     * @param accessToken the access token
     */
    public static void setAccessToken(String accessToken) {}

    /**
     * SDK初始化接口
     * @return 初始化是否成功
     * @param application
     * @param tag
     */
    public static boolean init(Application application, String tag, boolean log) {
        // Logging is switched on or off before the native library starts. The result of initLib is
        // the result of init.
        PlayerLog.setEnabled(log);
        return HPSClient.initLib(log);
    }

    /**
     * SDK反初始化接口
     */
    public static void finishLib() {
        HPSClient.finishLib();
    }

    public static String getVersion() {
        return VERSION;
    }
}
