/*
 * Stand-in for the Hikvision HatomPlayer SDK's BasePlayer (com.hikvision.hatomplayer.player), the decoder
 * side DefaultHatomPlayer drives and DecoderClient implements: the state DecoderClient reads and the
 * methods the two call.
 */
package com.hikvision.hatomplayer.player;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.hikvision.hatomplayer.core.JPEGData;
import com.hikvision.hatomplayer.core.StreamType;

public abstract class BasePlayer {
    protected int playerPort = -1;
    protected PlayConfig config;
    /** 画面显示回调：播放状态回调 */
    protected PlayCallback.PlayStatusCallback displayCallback;
    /** 码流私有数据回调 */
    protected PlayCallback.PrivateDataCallback streamCallback;
    protected PlayCallback.PreRecordCallback preRecordCallback;

    public void applyConfig(PlayConfig config) {
        this.config = config;
    }

    public void setStatusCallback(PlayCallback.PlayStatusCallback callback) {
        this.displayCallback = callback;
    }

    public void setPreRecordCallback(PlayCallback.PreRecordCallback callback) {
        this.preRecordCallback = callback;
    }

    public void setPrivateDataCallback(PlayCallback.PrivateDataCallback callback) {
        this.streamCallback = callback;
    }

    public abstract int feedHeaderData(byte[] headData, int dataLength, StreamType streamType);

    public abstract int inputStreamData(byte[] dataBytes, int dataLength, StreamType streamType);

    public abstract int playFile(String filePath);

    public abstract int pausePlay();

    public abstract int resumePlay();

    public abstract int stopPlayback();

    public abstract int fastPlay();

    public abstract int slowPlay();

    public abstract int setPlaySpeed(double speed);

    public abstract int resetDisplayBuffer();

    public abstract int resetSourceBuffer2();

    public abstract int setSurfaceTexture(SurfaceTexture surfaceTexture);

    public abstract int setSurfaceHolder(SurfaceHolder surfaceHolder);

    public abstract int setVideoWindowTexture(SurfaceTexture surfaceTexture);

    public abstract int setVideoWindowHolder(SurfaceHolder surfaceHolder);

    public abstract int openDigitalZoom(Rect zoomRect, Rect screenRect);

    public abstract int closeDigitalZoom();

    public abstract int capturePicture(String bitmapPath, String thumbnailPath);

    public abstract JPEGData getJpegData();

    public abstract int startRecord(String recordFilePath);

    public abstract int stopRecord();

    public abstract int setSoundEnabled(boolean enabled);

    public abstract int setFishEyeEnabled(boolean enabled);

    public abstract int openFishEyeMode(int mode, int placeType);

    public abstract void updatePtzPosition(float ptzPositionX, float ptzPositionY, int width, int heigth);

    public abstract int handleFishEyePtz(boolean scaling, float xDirection, float yDirection, float mvX, float mvY);

    public abstract long getOSDTime();

    public abstract int getFrameIndex();

    public abstract long getPlaybackPosition();

    public abstract long getInputBytes();
}
