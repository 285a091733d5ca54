package com.hikvision.hatomplayer;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.hikvision.hatomplayer.core.JPEGData;
import com.hikvision.hatomplayer.core.PlaybackSpeed;
import com.hikvision.hatomplayer.core.Quality;

import java.util.Map;

/**
 * Player facade for live view, playback, voice talk, recording, fisheye and PTZ. Results returned
 * as int are 0 on success in DefaultHatomPlayer. Asynchronous failures arrive through the status
 * callbacks as decimal error codes.
 */
public interface HatomPlayer {

    /** 启动流服务，进行播放 */
    void start();

    /** 暂停播放，流和界面都暂停 */
    void pause();

    /** 继续播放，流和界面都继续 */
    void resume();

    /** 停止播放，流和界面都停止 */
    void stop();

    /**
     * 切换码流清晰度
     *
     * @param quality {@link Quality} 需要切换到的目标码流清晰度
     * @return {@link Integer} 请求切换码流后失败的错误码
     */
    int changeStream(Quality quality);

    /**
     * 回放定位
     * @param time 开始时间
     */
    void seekPlayback(String time);

    /**
     * 设置当前帧
     */
    int setCurrentFrame(double time);

    /**
     * 设置播放地址
     * @param playUrl the play url
     * @param headers the headers
     */
    void setDataSource(String playUrl, Map<String, String> headers);

    /**
     * 设置对讲地址
     */
    void setVoiceDataSource(String voiceTalkUrl, Map<String, String> voiceTalkHeaders);

    /**
     * 初始化播放器配置
     *
     * @param info 播放器配置信息，相关内容{@link PlayConfig}
     */
    void setPlayConfig(PlayConfig info);

    /**
     * 设置播放器状态回调{@link PlayCallback.Status}
     *
     * @param playStatusCallback 播放器回调监听器{@link PlayCallback.PlayStatusCallback}
     */
    void setPlayStatusCallback(PlayCallback.PlayStatusCallback playStatusCallback);

    /**
     * 设置对讲状态回调{@link PlayCallback.Status}
     *
     * @param voiceStatusCallback 播放器回调监听器{@link PlayCallback.VoiceTalkCallback}
     */
    void setVoiceStatusCallback(PlayCallback.VoiceTalkCallback voiceStatusCallback);

    /**
     * 设置预录制音视频数据回调
     */
    void setPreRecordCallback(PlayCallback.PreRecordCallback preRecordCallback);

    /**
     * 为播放器设置播放窗口
     * @param surfaceTexture 外部界面
     */
    void setVideoWindow(SurfaceTexture surfaceTexture);

    /**
     * 绑定播放界面
     */
    void setSurfaceHolder(SurfaceHolder holder);

    /**
     * 绑定播放界面
     */
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    /**
     * 为播放器设置播放窗口
     */
    void setVideoWindow(SurfaceHolder holder);

    /**
     * The callback must be non-null. It is passed to the decoder, which delivers private stream
     * data to it.
     */
    void setPrivateDataCallback(PlayCallback.PrivateDataCallback privateDataCallback);

    /** 开启对讲 */
    void startVoiceTalk();

    /** 关闭对讲 */
    void stopVoiceTalk();

    /**
     * 开启局部放大
     */
    int openDigitalZoom(Rect srcRect, Rect showRect);

    /** 关闭局部放大,对应开启动作 */
    int closeDigitalZoom();

    /**
     * 截图
     */
    int screenshot(String fileDir, String fileName);

    /**
     * 取到截图数据
     */
    JPEGData screenshot();

    /**
     * 开启录制
     */
    int startRecord(String filePath);

    /**关闭录制**/
    int stopRecord();

    /** 设置播放速度 */
    boolean setPlaybackSpeed(PlaybackSpeed speed);

    /** 获取当前的播放速度 */
    PlaybackSpeed getPlaybackSpeed();

    /**
     * 音频流播放开关
     */
    int enableAudio(boolean enabled);

    /**
     * 鱼眼校正开关
     *
     * @param enable 开/关
     */
    int setFishEyeEnable(boolean enable);

    /**
     * 设置鱼眼模式
     *
     * @param wndCount
     * @param mode
     */
    int setFishEyeMode(int wndCount, int mode);

    /**
     * Sets the fisheye correction origin. In DefaultHatomPlayer it is passed to the decoder's PTZ
     * position update, and it returns nothing, so failures are not visible here.
     */
    void setOriginalFECParam(float socketX, float socketY, int rX, int rY);

    /**
     * 鱼眼校正控制
     *
     * @param onOff 开/关
     * @param u
     * @param v
     * @param zlevel 放缩级别
     * @param ang 旋转角度
     */
    int handleFishEyeCorrect(boolean onOff, float u, float v, float zlevel, float ang);

    /**
     * PTZ方向控制接口
     */
    int ptzControl(int op, int step, int wnd);

    /**
     * PTZ预置点控制接口
     */
    int ptzPreset(int op, int wnd);

    /**
     * PTZ局部放大接口
     */
    int ptzSelZoom(int x, int y, int rx, int ry);

    /**
     * PTZ巡航控制接口
     */
    int ptzCruise(int op, int wnd);

    /**
     * 获取播放器OSD时间戳
     */
    long getOSDTime();

    /** 已播放时间 */
    long getPlayedTime();

    /** SDK的视频对象播放总时间 */
    long getTotalTime();

    /** SDK的视频对象播放总流量 */
    long getTotalTraffic();

    /*
     * 播放本地文件
     */
    void playFile(String strFile);
}
