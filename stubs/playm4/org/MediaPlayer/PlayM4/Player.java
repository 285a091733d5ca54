/*
 * Stand-in for the Hikvision PlayM4 SDK's Player (org.MediaPlayer.PlayM4.Player), the native decoder and
 * renderer, with the parameter classes the player fills in. Its native library is not served: no port is
 * given out (-1), every call fails and getLastError() reports -1.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public class Player {
    private static final Player INSTANCE = new Player();

    public static class MPInteger {
        public int value;
    }

    public static class MPFloat {
        public float fValue;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public static class PTZ_PARAM {
        public float ptzPositionX;
        public float ptzPositionY;
    }

    public static class CYCLE_PARAM {
        public float radiusLeft;
        public float radiusRight;
        public float radiusTop;
        public float radiusBottom;
    }

    public static class FISHEYE_PARAM {
        public int updateType;
        public float zoom;
        public float wideScanOffset;
        public PTZ_PARAM ptzParam;
        public CYCLE_PARAM cycleParam;
    }

    public static class SRTRANS_ELEMENT {
        public float fAxisX;
        public float fAxisY;
        public float fAxisZ;
        public float fValue;
    }

    public static class SRTRANS_PARAM {
        public SRTRANS_ELEMENT srtransElement;
        public int nTransCount;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    public int getPort() {
        return -1;
    }

    public boolean freePort(int port) {
        return false;
    }

    public int getLastError(int port) {
        return -1;
    }

    public boolean setStreamOpenMode(int port, int mode) {
        return false;
    }

    public boolean setSecretKey(int port, int keyType, byte[] key, int keyLength) {
        return false;
    }

    public boolean openStream(int port, byte[] head, int headSize, int bufferSize) {
        return false;
    }

    public boolean closeStream(int port) {
        return false;
    }

    public boolean inputData(int port, byte[] data, int size) {
        return false;
    }

    public boolean resetSourceBuffer(int port) {
        return false;
    }

    public boolean skipErrorData(int port, int skip) {
        return false;
    }

    public boolean setHardDecode(int port, int hardDecode) {
        return false;
    }

    public boolean play(int port, SurfaceHolder holder) {
        return false;
    }

    public boolean playEx(int port, SurfaceTexture texture) {
        return false;
    }

    public boolean stop(int port) {
        return false;
    }

    public boolean pause(int port, int pause) {
        return false;
    }

    public boolean fast(int port) {
        return false;
    }

    public boolean slow(int port) {
        return false;
    }

    public boolean playSound(int port) {
        return false;
    }

    public boolean stopSound() {
        return false;
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return false;
    }

    public boolean setVideoWindowEx(int port, int region, SurfaceTexture texture) {
        return false;
    }

    public boolean setWnd(int port, int region, SurfaceHolder holder) {
        return false;
    }

    public boolean setWndEx(int port, int region, SurfaceTexture texture) {
        return false;
    }

    public boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        return false;
    }

    public boolean setDisplayRegionEx(int port, int region, MPRect rect, SurfaceTexture texture, int enable) {
        return false;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        return false;
    }

    public boolean getSystemTime(int port, MPSystemTime time) {
        return false;
    }

    public boolean setPreRecordFlag(int port, boolean flag) {
        return false;
    }

    public boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callback) {
        return false;
    }

    public boolean enableFEC(int port) {
        return false;
    }

    public boolean disableFEC(int port) {
        return false;
    }

    public int getPortFEC(int port, int placeType, int correctType) {
        return -1;
    }

    public boolean delPortFEC(int port, int subPort) {
        return false;
    }

    public boolean getParamFEC(int port, int subPort, FISHEYE_PARAM param) {
        return false;
    }

    public boolean setParamFEC(int port, int subPort, FISHEYE_PARAM param) {
        return false;
    }

    public boolean setPTZ2Window(int port, int subPort, PTZ_PARAM origin, PTZ_PARAM target, PTZ_PARAM result,
                                 MPFloat outX, MPFloat outY) {
        return false;
    }

    public boolean setFish3DRotate(int port, int subPort, SRTRANS_PARAM param) {
        return false;
    }
}
