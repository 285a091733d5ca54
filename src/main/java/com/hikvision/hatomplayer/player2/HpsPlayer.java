/*
 * Drives playback and voice talk through HPSClient, keeping one playback session and one talk
 * session in the ids inherited from PlayerBase. play() opens a session and starts time-ranged
 * playback when the params hold both startTime and endTime, and live real play otherwise.
 * changeStream() swaps in a fresh live session, and pause, resume, changeRate and stop act on the
 * current one. Library callbacks check their session id, then pass stream data through
 * dispatchStreamData() and failures through notifyError() to the listener. Methods return 0 on
 * success, -1 when no session exists or one cannot be created, and otherwise the library's last
 * error code.
 */
package com.hikvision.hatomplayer.player2;

import android.text.TextUtils;

import com.hikvision.hatomplayer.core.Quality;
import com.hikvision.hatomplayer.core.StreamType;
import com.hikvision.hatomplayer.util.Preconditions;
import com.hikvision.hpsclient.AudioParam;
import com.hikvision.hpsclient.HPSClient;
import com.hikvision.hpsclient.HPSDataCallback;
import com.hikvision.hpsclient.HPSVoiceDataCallBack;

import java.util.Map;

public class HpsPlayer extends PlayerBase {
    /**
     * Guards the once-only end-of-playback callback, and is reset whenever a new playback session
     * takes over.
     */
    private boolean finishNotified = false;
    private int createSession() {
        return HPSClient.createSession();
    }

    /**
     * A timeout of zero or less leaves the session's RTSP timeout untouched.
     */
    private void applyRtspTimeout() {
        if (playConfig.timeout > 0) {
            HPSClient.setRtspTimeout(playSession, playConfig.timeout);
        }
    }

    @Override
    public int play() {
        Preconditions.requireNonNull(playConfig, "playInfo is null ,you should setPlayConfig() before play");
        String url = Preconditions.requireNonEmpty(dataSource, "url is null,you should setDataSource() before play");
        // An open session is closed first, and the result of stop() is ignored, so a failed stop
        // does not block the new start.
        if (playSession != -1) {
            stop();
        }

        finishNotified = false;
        playSession = createSession();
        if (playSession == -1) {
            return -1;
        }

        String token = "";
        String startTime = "";
        String endTime = "";
        // A missing key yields null from get(), which hasBothTimes() treats like empty, so live
        // play is chosen unless both times are present.
        if (params != null && !params.isEmpty()) {
            startTime = params.get("startTime");
            endTime = params.get("endTime");
            token = params.get("token");
        }

        applyRtspTimeout();

        if (hasBothTimes(startTime, endTime)) {
            return startPlayback(url, token, startTime, endTime);
        }

        // Passing true lets a failed start clear playSession, because the session being started is
        // the current one.
        return startRealPlay(playSession, url, token, true);
    }

    @Override
    public int resume() {
        if (playSession == -1) {
            return -1;
        }
        if (!HPSClient.resume(playSession)) {
            return HPSClient.getLastError(playSession);
        }
        return 0;
    }

    @Override
    public int stop() {
        if (playSession == -1) {
            return 0;
        }
        // Stop comes before destroy. If either step fails, the id is kept, so a later stop() or
        // play() tries again.
        if (!HPSClient.stop(playSession)) {
            return HPSClient.getLastError(playSession);
        }

        if (!HPSClient.destroySession(playSession)) {
            return HPSClient.getLastError(playSession);
        }
        playSession = -1;
        return 0;
    }

    @Override
    public int stopTalk() {
        if (talkSession == -1) {
            return 0;
        }
        if (!HPSClient.stop(talkSession)) {
            return HPSClient.getLastError(talkSession);
        }

        if (!HPSClient.destroySession(talkSession)) {
            return HPSClient.getLastError(talkSession);
        }
        talkSession = -1;
        return 0;
    }

    @Override
    public int startTalk() {
        String talkUrl = Preconditions.requireNonEmpty(talkSource, "talkUrl is null");

        // As in play(), an open talk session is torn down first and its result is ignored.
        if (talkSession != -1) {
            stopTalk();
        }

        talkSession = HPSClient.createSession();
        if (talkSession == -1) {
            return -1;
        }
        String token = "";
        if (talkParams != null && !talkParams.isEmpty()) {
            token = talkParams.get("token");
        }

        AudioParam param = new AudioParam();

        boolean success = HPSClient.startVoiceTalk(talkSession, new HPSVoiceDataCallBack() {
            @Override
            public void onHPSVoiceData(int sessionID, int dataType, byte[] data, int s) {
                // Comparing with the talkSession field drops events from a session that has since
                // been replaced.
                if (sessionID == talkSession) {
                    if (listener != null) {
                        listener.bodyData(data, s, StreamType.STREAM_TALK);
                    }
                }
            }

            @Override
            public void onHPSVoiceException(int sessionID, int errorType, int errorCode) {
                if (sessionID == talkSession) {
                    notifyError(StreamType.STREAM_TALK, errorCode);
                }
            }
        }, talkUrl, token);

        // Talk never started here, so the session is only destroyed; after a failed getAudioInfo
        // it must be stopped as well.
        if (!success) {
            int lastError = HPSClient.getLastError(talkSession);
            HPSClient.destroySession(talkSession);
            talkSession = -1;
            return lastError;
        }

        if (!HPSClient.getAudioInfo(talkSession, param)) {
            int lastError = HPSClient.getLastError(talkSession);
            HPSClient.stop(talkSession);
            HPSClient.destroySession(talkSession);
            talkSession = -1;
            return lastError;
        }

        // The encoding is reported only after the talk session is fully set up.
        if (listener != null) {
            listener.audioEncodeType(param.encodeType);
        }


        return 0;
    }

    @Override
    public int changeStream(Quality quality) {
        Preconditions.requireNonNull(playConfig, "playInfo is null ,you should setPlayConfig() before changeStream");
        String url = Preconditions.requireNonEmpty(dataSource, "url is null,you should setDataSource() before changeStream");

        // The new session starts before the old one is stopped, so if it fails the current
        // playback keeps running and playSession is left unchanged.
        int newSession = createSession();
        if (newSession == -1) {
            return -1;
        }

        String token = "";
        if (params != null && !params.isEmpty()) {
            token = params.get("token");
        }

        // Passing false keeps startRealPlay() from clearing playSession, which still names the old
        // session at this point.
        int err = startRealPlay(newSession, url, token, false);
        if (err != 0) {
            HPSClient.stop(newSession);
            HPSClient.destroySession(newSession);
            return err;
        }

        stop();
        finishNotified = false;
        playSession = newSession;
        return 0;
    }

    @Override
    public int changeRate(float speedRate) {
        if (playSession == -1) {
            return -1;
        }
        if (!HPSClient.changeRate(playSession, speedRate)) {
            return HPSClient.getLastError(playSession);
        }
        return 0;
    }

    @Override
    public int sendVoiceData(byte[] data, int dataLen) {
        if (talkSession == -1) {
            return -1;
        }
        // The library's result is not checked, so 0 only means that a talk session existed.
        HPSClient.sendVoiceData(talkSession, data, dataLen);
        return 0;
    }

    @Override
    public int pause() {
        if (playSession == -1) {
            return -1;
        }
        if (!HPSClient.pause(playSession)) {
            return HPSClient.getLastError(playSession);
        }
        return 0;
    }

    private int startRealPlay(final int session, String url, String token, boolean resetSessionOnFail) {
        boolean success = HPSClient.startRealPlay(session, new HPSDataCallback() {
            @Override
            public void onHPSStreamData(int sessionID, int dataType, byte[] data, int len) {
                // The captured session id is compared, not the field, so each callback keeps
                // accepting its own session even while playSession still names the old one during
                // changeStream().
                if (sessionID == session) {
                    dispatchStreamData(dataType, data, len, StreamType.STREAM_REAL_PLAY);
                }
            }

            @Override
            public void onHPSException(int sessionID, int errorType, int errorCode) {
                if (sessionID == session) {
                    notifyError(StreamType.STREAM_REAL_PLAY, errorCode);
                }
            }
        }, url, token, playConfig.waterConfig);

        if (success) {
            return 0;
        }
        int lastError = HPSClient.getLastError(session);
        HPSClient.destroySession(session);
        if (resetSessionOnFail) {
            playSession = -1;
        }

        return lastError;
    }

    private int startPlayback(String url, String token, String startTime, String endTime) {
        boolean success = HPSClient.playbackByTimeEx(playSession, new HPSDataCallback() {
            @Override
            public void onHPSException(int sessionID, int errorType, int errorCode) {
                // Compares against the playSession field at callback time, so events arriving
                // after the session was replaced or cleared are dropped.
                if (sessionID == playSession) {
                    notifyError(StreamType.STREAM_FILE, errorCode);
                }
            }

            @Override
            public void onHPSStreamData(int sessionID, int dataType, byte[] data, int len) {
                if (sessionID == playSession) {
                    dispatchStreamData(dataType, data, len, StreamType.STREAM_FILE);
                }
            }
        }, url, token, startTime, endTime, playConfig.waterConfig);

        if (success) {
            return 0;
        }
        // This path clears playSession because playback is started only on the current session.
        int lastError = HPSClient.getLastError(playSession);
        HPSClient.destroySession(playSession);
        playSession = -1;
        return lastError;
    }

    /**
     * Events are discarded when there is no listener, including a finish event, which then leaves
     * finishNotified unset.
     */
    private void dispatchStreamData(int dataType, byte[] data, int len, StreamType type) {
        if (listener == null) {
            return;
        }

        switch (dataType) {
            // stream header
            case 1:
                listener.headData(data, len, type);
                break;
            // stream body
            case 2:
            case 18:
                listener.bodyData(data, len, type);
                break;
            // playback finished, reported only once per stream
            case 100:
                if (!finishNotified) {
                    finishNotified = true;
                    listener.onPlaybackFinish();
                }
                break;
            default:
                break;
        }
    }

    private boolean hasBothTimes(String startTime, String endTime) {
        return !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime);
    }

    private void notifyError(StreamType type, int errorCode) {
        if (listener != null) {
            listener.onError(type, errorCode);
        }
    }
}
