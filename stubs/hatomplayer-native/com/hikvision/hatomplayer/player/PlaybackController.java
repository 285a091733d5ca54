/*
 * Stand-in for the Hikvision HatomPlayer SDK's PlaybackController (com.hikvision.hatomplayer.player), which
 * plays local files through PlayM4. PlayM4 is native and not served: a file can't be opened.
 */
package com.hikvision.hatomplayer.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;

class PlaybackController {
    void applyConfig(PlayConfig config) {
    }

    void setStatusCallback(PlayCallback.PlayStatusCallback callback) {
    }

    void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    void setSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    int openFile(int port, String filePath) {
        return -1;
    }

    int setPlaySpeed(int port, double speed) {
        return -1;
    }

    int getFrameIndex(int port) {
        return -1;
    }

    long getPlaybackPosition(int port) {
        return -1;
    }

    void release(int port) {
    }
}
