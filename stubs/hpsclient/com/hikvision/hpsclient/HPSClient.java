/*
 * Stand-in for the Hikvision HPSClient SDK (com.hikvision.hpsclient.HPSClient), the native stream client
 * (RTSP preview, playback, voice talk). Its native library is not served: the library doesn't initialise,
 * no session is created (-1) and every call fails, so the player reports FAILED to its status callback.
 */
package com.hikvision.hpsclient;

public class HPSClient {
    public static boolean initLib(boolean log) {
        return false;
    }

    public static void finishLib() {
    }

    public static int createSession() {
        return -1;
    }

    public static boolean destroySession(int session) {
        return false;
    }

    public static int getLastError(int session) {
        return -1;
    }

    public static void setRtspTimeout(int session, int timeout) {
    }

    public static boolean startRealPlay(int session, HPSDataCallback callback, String url, String token, String waterConfig) {
        return false;
    }

    public static boolean playbackByTimeEx(int session, HPSDataCallback callback, String url, String token,
                                           String startTime, String endTime, String waterConfig) {
        return false;
    }

    public static boolean pause(int session) {
        return false;
    }

    public static boolean resume(int session) {
        return false;
    }

    public static boolean stop(int session) {
        return false;
    }

    public static boolean changeRate(int session, float rate) {
        return false;
    }

    public static boolean startVoiceTalk(int session, HPSVoiceDataCallBack callback, String url, String token) {
        return false;
    }

    public static boolean getAudioInfo(int session, AudioParam param) {
        return false;
    }

    public static void sendVoiceData(int session, byte[] data, int length) {
    }
}
