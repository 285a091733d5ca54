/*
 * Stand-in for the Hikvision HatomPlayer SDK's DefaultHatomPlayer (com.hikvision.hatomplayer), with the
 * members the camera monitor calls. The SDK's stream client (HPSClient) and decoder (PlayM4) are native
 * libraries nobody serves, so start() reports FAILED through the PlayStatusCallback, screenshot() fails,
 * and no picture is drawn. (The first-commit DefaultHatomPlayer.java needs those native parts; it stays off the list.)
 */
package com.hikvision.hatomplayer;

import android.graphics.SurfaceTexture;

import java.util.Map;

public class DefaultHatomPlayer {
    private PlayCallback.PlayStatusCallback playStatusCallback;

    public void setPlayStatusCallback(PlayCallback.PlayStatusCallback playStatusCallback) {
        this.playStatusCallback = playStatusCallback;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public void setDataSource(String playUrl, Map<String, String> headers) {
    }

    public void start() {
        if (playStatusCallback != null) {
            playStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, "-1");
        }
    }

    public void stop() {
    }

    /** 截图到 fileDir/fileName，返回 0 为成功 */
    public int screenshot(String fileDir, String fileName) {
        return -1;
    }
}
