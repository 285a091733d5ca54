/*
 * Abstract player that holds the source, parameters, config and listener given to its setters, and
 * leaves starting, stopping and talking to subclasses. Subclasses read these protected fields when
 * play() or startTalk() runs, so the setters must be called first. Subclasses report stream data
 * and errors back through PlayerListener. Session ids use -1 to mean that no session is open.
 */
package com.hikvision.hatomplayer.player2;

import com.hikvision.hatomplayer.PlayConfig;
import com.hikvision.hatomplayer.core.Quality;
import com.hikvision.hatomplayer.core.StreamType;

import java.util.Map;

public abstract class PlayerBase {
    protected PlayerListener listener;
    protected String dataSource;
    protected Map<String,String> params;
    protected PlayConfig playConfig;
    protected String talkSource;
    protected Map<String,String> talkParams;
    /**
     * The value -1 means no playback session is open, and subclasses set it back to -1 after
     * destroying the session.
     */
    protected int playSession = -1;
    protected int talkSession = -1;


    public void setPlayConfig2(PlayConfig playInfo) {
        this.playConfig = playInfo;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    public void setDataSource2(String url,Map<String,String> params) {
        this.dataSource = url;
        this.params = params;
    }
    public abstract int play() ;

    /**
     * Default no-op that returns 0 as success; subclasses may override it.
     */
    public int setChannel(int mode, int channelNo) {
        return 0;
    }

    public int setRegion(int width, int height, int left, int top) {
        return 0;
    }

    public abstract int resume() ;

    public abstract int stop() ;

    public abstract int stopTalk() ;

    public abstract int changeStream(Quality quality) ;

    public int setVolume(int width, int height) {
        return 0;
    }

    public abstract int changeRate(float speedRate) ;

    public abstract int sendVoiceData(byte[] data, int dataLen) ;

    public int setSeekPosition(int len, int dataLen, int width) {
        return 0;
    }

    public abstract int pause() ;

    public  void setTalkSource(String url,Map<String,String> params) {
        this.talkSource = url;
        this.talkParams = params;
    }

    public abstract int startTalk() ;

    /**
     * Receives stream data, the talk audio encoding, end of playback and errors, each tagged with
     * the stream type it came from.
     */
    public  interface PlayerListener {
        /**
         * 主码流头
         */
        void headData(byte[] buf, int length, StreamType type);


        /**
         * 主码流体
         */
        void bodyData(byte[] buf, int length, StreamType type);

        void audioEncodeType(int encodeID);

        void onPlaybackFinish();

        void onError(StreamType type, int errorCode);
    }
}
