/*
 * Runs a playback session by joining a stream client, a decoder and an audio client, which may be
 * null. The stream client calls back into this object with header data, frame data, errors and end
 * of playback. Talk frames go to the audio client and every other stream type goes to the decoder.
 * Microphone data from the audio client goes back out through the stream client. Control calls fan
 * out to one or both clients, and nonzero return codes are reported as FAILED through the play or
 * talk status callback. The last applied speed is kept here so that speed changes can be stepped
 * from it.
 */
package com.hikvision.hatomplayer;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.hikvision.hatomplayer.audio.AudioClient;
import com.hikvision.hatomplayer.audio.AudioClientImpl;
import com.hikvision.hatomplayer.core.JPEGData;
import com.hikvision.hatomplayer.core.PlaybackSpeed;
import com.hikvision.hatomplayer.core.Quality;
import com.hikvision.hatomplayer.core.StreamType;
import com.hikvision.hatomplayer.player.BasePlayer;
import com.hikvision.hatomplayer.player.DecoderClient;
import com.hikvision.hatomplayer.player2.HpsPlayer;
import com.hikvision.hatomplayer.player2.PlayerBase;
import com.hikvision.hatomplayer.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class DefaultHatomPlayer implements HatomPlayer, PlayerBase.PlayerListener, AudioClient.AudioListener {

    /**
     * Every constructor registers this object as the stream client's listener, so stream data and
     * errors arrive through bodyData, headData, onError and onPlaybackFinish.
     */
    private PlayerBase mStreamClient;
    private BasePlayer mDecoderClient;
    /**
     * Stays null when the two-argument constructor is used; audioEncodeType, bodyData and
     * stopVoiceTalk check for null before using it.
     */
    private AudioClient mAudioClient;
    /**
     * Must be set with setPlayStatusCallback before start, changeStream, seekPlayback, playFile or
     * any stream callback that reports status, because those paths call it without a null check.
     */
    private PlayCallback.PlayStatusCallback mPlayStatusCallback;
    private PlayCallback.VoiceTalkCallback mVoiceStatusCallback;
    private PlayConfig mPlayConfig;
    /**
     * The speed that setPlaybackSpeed measures the next change against; stop resets it.
     */
    private PlaybackSpeed mLastSpeed = PlaybackSpeed.NORMAL;
    /**
     * Kept so that seekPlayback can rebuild the data source with a "startTime" header.
     */
    protected String playUrl;
    protected Map<String, String> playHeaders;

    public DefaultHatomPlayer() {
        this.mStreamClient = new HpsPlayer();
        this.mDecoderClient = new DecoderClient();
        this.mAudioClient = new AudioClientImpl();
        mStreamClient.setPlayerListener(this);
        mAudioClient.setAudioListener(this);
    }

    /**
     * No audio client is given, so no audio listener is registered and the talk audio path does
     * nothing.
     */
    public DefaultHatomPlayer(PlayerBase streamClient, BasePlayer decoderClient) {
        this.mStreamClient = streamClient;
        this.mDecoderClient = decoderClient;
        mStreamClient.setPlayerListener(this);
    }

    public DefaultHatomPlayer(PlayerBase streamClient, BasePlayer decoderClient, AudioClient audioClient) {
        this.mStreamClient = streamClient;
        this.mDecoderClient = decoderClient;
        this.mAudioClient = audioClient;
        mStreamClient.setPlayerListener(this);
        mAudioClient.setAudioListener(this);
    }

    /** 音频播放器数据回调接口 */
    @Override
    public void onRecordData(byte[] source, int length) {
        if (mStreamClient != null) {
            // Sends captured voice data out through the stream client for voice talk.
            mStreamClient.sendVoiceData(source, length);
        }
    }

    /** 音频播放器数据回调接口 */
    @Override
    public void audioEncodeType(int dataType) {
        if (mAudioClient == null) {
            return;
        }
        // Applies the encode type reported by the stream client to the audio client.
        mAudioClient.setEncodeType(dataType);
    }

    /** 请求流地址，开启播放 */
    @Override
    public synchronized void start() {
        // 每次开始前，都先确保HPS流停止
        stop();
        // stop also resets the decoder and sets the speed back to NORMAL. A nonzero code from play
        // is reported as FAILED, with the code as text; a zero code reports nothing here.
        int ret = mStreamClient.play();
        if (ret != 0) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
        }
    }

    /** 暂停播放，流和界面都暂停 */
    @Override
    public void pause() {
        // Pause stops the decoder before the stream, and resume restarts the stream before the
        // decoder.
        mDecoderClient.pausePlay();
        mStreamClient.pause();
    }

    /** 继续播放，流和界面都继续 */
    @Override
    public void resume() {
        mStreamClient.resume();
        mDecoderClient.resumePlay();
    }

    /** 停止播放，流和界面都停止 */
    @Override
    public synchronized void stop() {
        mStreamClient.stop();
        mDecoderClient.stopPlayback();
        // Keeps the next setPlaybackSpeed in step with a restarted stream, which plays at normal
        // speed.
        mLastSpeed = PlaybackSpeed.NORMAL;
    }

    /** 设置播放速度，按新旧速度的倍数差进行快放或慢放 */
    @Override
    public boolean setPlaybackSpeed(PlaybackSpeed playbackSpeed) {
        // Speeds are compared as powers of two. Going from a value of 1 to 4 gives log2 0 and 2,
        // so playFast(2, 4) runs two fastPlay steps. Going from 4 to 0.5 gives 2 and -1, so
        // playSlow(3, 0.5) runs three slowPlay steps. When both are equal, no client call is made
        // but mLastSpeed is still updated.
        int oldSpeedValue = log2(mLastSpeed.value);
        int newSpeedValue = log2(playbackSpeed.value);
        if (newSpeedValue > oldSpeedValue) {
            playFast(newSpeedValue - oldSpeedValue, playbackSpeed.value);
        } else if (newSpeedValue < oldSpeedValue) {
            playSlow(oldSpeedValue - newSpeedValue, playbackSpeed.value);
        }
        mLastSpeed = playbackSpeed;
        // Returns true in every case; client results are not checked.
        return true;
    }

    /**
     * 快放内部逻辑
     * @param playCount 加速次数
     */
    private void playFast(int playCount, float speed) {
        if (playCount <= 0) {
            return;
        }
        // The stream client gets the absolute target speed once, while the decoder is stepped
        // relative to the old speed. The buffer resets before and after keep frames queued at the
        // old rate from being shown.
        mStreamClient.changeRate(speed);
        mDecoderClient.resetSourceBuffer2();
        for (int i = 0; i < playCount; i++) {
            mDecoderClient.fastPlay();
        }
        mDecoderClient.resetDisplayBuffer();
    }

    /**
     * 慢放内部逻辑
     * @param playCount 降速次数
     */
    private void playSlow(int playCount, float speed) {
        if (playCount <= 0) {
            return;
        }
        // Same order as playFast, with slowPlay used for each step.
        mStreamClient.changeRate(speed);
        mDecoderClient.resetSourceBuffer2();
        for (int i = 0; i < playCount; i++) {
            mDecoderClient.slowPlay();
        }
        mDecoderClient.resetDisplayBuffer();
    }

    /** 返回当前播放速度 */
    @Override
    public PlaybackSpeed getPlaybackSpeed() {
        return mLastSpeed;
    }

    /**
     * PlayerBase流数据回调接口
     * @param bodyData 帧数据
     * @param length 帧数据长度
     * @param streamType 流数据类型
     */
    @Override
    public void bodyData(byte[] bodyData, int length, StreamType streamType) {
        // Talk frames are dropped when there is no audio client.
        if (streamType == StreamType.STREAM_TALK) {
            if (mAudioClient == null) {
                return;
            }
            mAudioClient.inputTalkData(bodyData, length);
        } else {
            // Any type other than STREAM_TALK reaches the decoder, including types that onError
            // ignores.
            mDecoderClient.inputStreamData(bodyData, length, streamType);
        }
    }

    /**
     * PlayerBase流数据回调接口
     * @param headData 帧头数据
     * @param length 帧头数据长度
     * @param streamType 流数据类型
     */
    @Override
    public void headData(byte[] headData, int length, StreamType streamType) {
        // 喂帧头到解码器
        int ret = mDecoderClient.feedHeaderData(headData, length, streamType);
        // A rejected header stops both clients, and resets the speed, before FAILED is reported.
        if (ret != 0) {
            stop();
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
        }
    }

    @Override
    public synchronized int changeStream(Quality quality) {
        // Reapplies the last config from setPlayConfig, which is null if it was never called,
        // before the stream switch.
        mStreamClient.setPlayConfig2(mPlayConfig);
        int ret = mStreamClient.changeStream(quality);
        if (ret != 0) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
            return ret;
        }
        // A display-buffer failure is reported, but the method still returns 0. The return value
        // reflects only the stream switch.
        ret = mDecoderClient.resetDisplayBuffer();
        if (ret != 0) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
        }
        return 0;
    }

    @Override
    public synchronized void seekPlayback(String time) {
        // Only the stream client is stopped, not this.stop(), so mLastSpeed and the decoder's play
        // state are kept across a seek.
        mDecoderClient.resetSourceBuffer2();
        mStreamClient.stop();
        if (playHeaders == null) {
            playHeaders = new HashMap<>();
        }
        // When setDataSource received a map, this writes into that same caller-owned map. When it
        // received null, a new map is created here.
        playHeaders.put("startTime", time);
        mStreamClient.setDataSource2(playUrl, playHeaders);
        int ret = mStreamClient.play();
        if (ret != 0) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
        } else {
            // The display buffer is reset only after play succeeds.
            int result = mDecoderClient.resetDisplayBuffer();
            if (result != 0) {
                mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(result));
            }
        }
    }

    /**
     * 播放本地文件
     */
    @Override
    public void playFile(String path) {
        int ret = mDecoderClient.playFile(path);
        if (ret != 0) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FAILED, String.valueOf(ret));
        } else {
            // The text "-1" goes with SUCCESS and FINISH reports throughout this class.
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.SUCCESS, "-1");
        }
    }

    @Override
    public int setCurrentFrame(double time) {
        // Passes the time unchanged to the decoder's setPlaySpeed and returns its code.
        return mDecoderClient.setPlaySpeed(time);
    }

    @Override
    public void setDataSource(String playUrl, Map<String, String> headers) {
        // The URL is kept for seekPlayback. headers may be null.
        this.playUrl = Preconditions.requireNonEmpty(playUrl, "playUrl is null");
        this.playHeaders = headers;
        mStreamClient.setDataSource2(playUrl, headers);
    }

    @Override
    public void setVoiceDataSource(String voiceTalkUrl, Map<String, String> voiceHeaders) {
        Preconditions.requireNonNull(voiceTalkUrl, "voiceTalkUrl is null");
        mStreamClient.setTalkSource(voiceTalkUrl, voiceHeaders);
    }

    @Override
    public void setPlayConfig(PlayConfig info) {
        // The config is kept for changeStream and given to both clients.
        mPlayConfig = Preconditions.requireNonNull(info, "PlayInfo is null");
        mStreamClient.setPlayConfig2(mPlayConfig);
        mDecoderClient.applyConfig(mPlayConfig);
    }

    @Override
    public void setPlayStatusCallback(PlayCallback.PlayStatusCallback playStatusCallback) {
        mPlayStatusCallback = Preconditions.requireNonNull(playStatusCallback, "PlayStatusCallback is null");
        // The decoder reports its own status through the same listener.
        mDecoderClient.setStatusCallback(mPlayStatusCallback);
    }

    @Override
    public void setVoiceStatusCallback(PlayCallback.VoiceTalkCallback voiceStatusCallback) {
        mVoiceStatusCallback = Preconditions.requireNonNull(voiceStatusCallback, "VoiceTalkCallback is null");
    }

    @Override
    public void setPreRecordCallback(PlayCallback.PreRecordCallback preRecordCallback) {
        mDecoderClient.setPreRecordCallback(preRecordCallback);
    }

    @Override
    public void setPrivateDataCallback(PlayCallback.PrivateDataCallback privateDataCallback) {
        Preconditions.requireNonNull(privateDataCallback, "PrivateDataCallback is null");
        mDecoderClient.setPrivateDataCallback(privateDataCallback);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Preconditions.requireNonNull(surfaceTexture, "SurfaceTexture is null");
        mDecoderClient.setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        Preconditions.requireNonNull(holder, "SurfaceHolder is null");
        mDecoderClient.setSurfaceHolder(holder);
    }

    @Override
    public void setVideoWindow(SurfaceTexture surfaceTexture) {
        Preconditions.requireNonNull(surfaceTexture, "SurfaceTexture is null");
        mDecoderClient.setVideoWindowTexture(surfaceTexture);
    }

    @Override
    public void setVideoWindow(SurfaceHolder holder) {
        Preconditions.requireNonNull(holder, "SurfaceHolder is null");
        mDecoderClient.setVideoWindowHolder(holder);
    }

    @Override
    public synchronized void startVoiceTalk() {
        Preconditions.requireNonNull(mVoiceStatusCallback, "PlayStatusCallback is null");
        // Success and failure are both reported to the voice callback, unlike start, which reports
        // only failure.
        int result = mStreamClient.startTalk();
        if (result != 0) {
            mVoiceStatusCallback.onTalkStatus(PlayCallback.Status.FAILED, String.valueOf(result));
        } else {
            mVoiceStatusCallback.onTalkStatus(PlayCallback.Status.SUCCESS, "-1");
        }
    }

    @Override
    public synchronized void stopVoiceTalk() {
        // Talk is stopped on the stream even when there is no audio client.
        mStreamClient.stopTalk();
        if (mAudioClient == null) {
            return;
        }
        mAudioClient.stop();
    }

    @Override
    public int openDigitalZoom(Rect srcRect, Rect showRect) {
        Preconditions.requireNonNull(srcRect, "original is null");
        Preconditions.requireNonNull(showRect, "current is null");
        return mDecoderClient.openDigitalZoom(srcRect, showRect);
    }

    @Override
    public int closeDigitalZoom() {
        return mDecoderClient.closeDigitalZoom();
    }

    @Override
    public int screenshot(String path, String fileName) {
        return mDecoderClient.capturePicture(path, fileName);
    }

    @Override
    public int startRecord(String filePath) {
        return mDecoderClient.startRecord(filePath);
    }

    @Override
    public int stopRecord() {
        return mDecoderClient.stopRecord();
    }

    /**
     * 音频流播放开关
     */
    @Override
    public int enableAudio(boolean enabled) {
        return mDecoderClient.setSoundEnabled(enabled);
    }

    @Override
    public JPEGData screenshot() {
        return mDecoderClient.getJpegData();
    }

    @Override
    public int setFishEyeEnable(boolean enable) {
        return mDecoderClient.setFishEyeEnabled(enable);
    }

    @Override
    public int setFishEyeMode(int wndCount, int mode) {
        return mDecoderClient.openFishEyeMode(wndCount, mode);
    }

    @Override
    public void setOriginalFECParam(float socketX, float socketY, int rX, int rY) {
        mDecoderClient.updatePtzPosition(socketX, socketY, rX, rY);
    }

    @Override
    public int handleFishEyeCorrect(boolean onOff, float u, float v, float zlevel, float ang) {
        return mDecoderClient.handleFishEyePtz(onOff, u, v, zlevel, ang);
    }

    @Override
    public int ptzControl(int direction, int step, int wnd) {
        // The four PTZ methods pass their arguments unchanged to the stream client's
        // setSeekPosition, setChannel, setRegion and setVolume, and return their codes.
        return mStreamClient.setSeekPosition(direction, step, wnd);
    }

    @Override
    public int ptzPreset(int index, int wnd) {
        return mStreamClient.setChannel(index, wnd);
    }

    @Override
    public int ptzSelZoom(int x, int y, int width, int height) {
        return mStreamClient.setRegion(x, y, width, height);
    }

    @Override
    public int ptzCruise(int index, int wnd) {
        return mStreamClient.setVolume(index, wnd);
    }

    public void stopStream() {
        // 停止喂流动作
        mStreamClient.stop();
    }

    @Override
    public void onError(StreamType streamType, int ret) {
        // Talk errors go to the voice callback and file or real-play errors go to the play
        // callback, both as EXCEPTION. Other stream types are ignored.
        if (streamType == StreamType.STREAM_TALK) {
            Preconditions.requireNonNull(mVoiceStatusCallback, "VoiceStatusCallback is null");
            mVoiceStatusCallback.onTalkStatus(PlayCallback.Status.EXCEPTION, String.valueOf(ret));
        } else if (streamType == StreamType.STREAM_FILE || streamType == StreamType.STREAM_REAL_PLAY) {
            mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.EXCEPTION, String.valueOf(ret));
        }
    }

    @Override
    public void onPlaybackFinish() {
        mPlayStatusCallback.onPlayerStatus(PlayCallback.Status.FINISH, "-1");
    }

    @Override
    public long getOSDTime() {
        return mDecoderClient.getOSDTime();
    }

    @Override
    public long getPlayedTime() {
        // Played time is the decoder's frame index, and total time is its playback position.
        return mDecoderClient.getFrameIndex();
    }

    @Override
    public long getTotalTime() {
        return mDecoderClient.getPlaybackPosition();
    }

    /**
     * Expects a positive value. It counts halvings or doublings until f crosses 1. Powers of two
     * are exact, for example 8 gives 3 and 0.25 gives -2. Other values round away from zero, for
     * example 3 gives 2 and 0.3 gives -2.
     */
    private int log2(float f) {
        if (f == 1) {
            return 0;
        } else if (f > 1) {
            int p = 0;
            while (f > 1) {
                f /= 2;
                ++p;
            }
            return p;
        } else {
            int p = 0;
            while (f < 1) {
                f *= 2;
                --p;
            }
            return p;
        }
    }

    @Override
    public long getTotalTraffic() {
        // Total traffic is the number of bytes the decoder has taken in.
        return mDecoderClient.getInputBytes();
    }
}
