/*
 * Decodes and displays video through one native PlayM4 player port, kept in the inherited
 * playerPort field, where -1 means no port is open. There are two ways to play: streams go through
 * feedHeaderData, which opens the port, and then inputStreamData, which pushes bytes; files go
 * through playFile, which hands the port to a PlaybackController and sets the playing flag. The
 * surfaceTexture and surfaceHolder fields decide which native overload each window, play and
 * display-region call uses, so a surface must be set before a stream is opened. Fish-eye
 * correction needs setFishEyeEnabled(true), then openFishEyeMode, then updatePtzPosition at
 * gesture start and handleFishEyePtz on each move. Recording either writes pre-record data to a
 * file or forwards it to preRecordCallback.
 */
package com.hikvision.hatomplayer.player;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.hikvision.hatomplayer.core.JPEGData;
import com.hikvision.hatomplayer.core.StreamType;
import com.hikvision.hatomplayer.logging.PlayerLog;
import com.hikvision.hatomplayer.util.PlayerFileUtils;
import com.hikvision.hatomplayer.util.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Most public operations copy playerPort into a local first and return early (-1 or 0) when it is
 * -1, so they never pass -1 to the native calls.
 */
public class DecoderClient extends BasePlayer {
    /**
     * Header of the stream now open; feedHeaderData compares new headers against it to skip
     * reopening, and startPreRecord sends it with code 1. stopPlayback clears it on the stream
     * path.
     */
    private byte[] headerData = null;
    /**
     * Set to true inside the native pre-record callbacks when the first data arrives, not when
     * startRecord returns; stopPlayback checks it before calling stopRecord.
     */
    private boolean recording = false;

    /**
     * Fish-eye sub-port from getPortFEC; openFishEyeMode accepts only values 2 to 5. Reset to -1
     * by resetFishEye.
     */
    private int fishEyePort = -1;
    /**
     * True after enableFEC succeeds. openFishEyeMode refuses to work without it, and
     * releasePlayerPort uses it to decide whether to tear fish-eye down first.
     */
    private boolean fishEyeEnabled;
    /**
     * Mode given to the last successful openFishEyeMode; it selects the branch taken in
     * updatePtzPosition and handleFishEyePtz.
     */
    private int fishEyeMode;
    /**
     * Snapshot taken at gesture start by updatePtzPosition; its wideScanOffset is the base that
     * handleFishEyePtz adds the total movement to.
     */
    private Player.FISHEYE_PARAM fishEyeParam;
    /**
     * Output slots that setPTZ2Window fills in mode 0. They are allocated lazily in
     * updatePtzPosition and nulled by resetFishEye.
     */
    private Player.MPFloat fishEyeOutX;
    private Player.MPFloat fishEyeOutY;

    /**
     * At most one of these two surfaces is non-null, because each setter clears the other. Every
     * helper below checks the texture first.
     */
    private SurfaceTexture surfaceTexture = null;
    private SurfaceHolder surfaceHolder = null;

    private FileOutputStream recordStream = null;
    private File recordFile = null;
    /**
     * Running total of every dataLength given to inputStreamData, including calls whose inputData
     * failed; nothing in this class resets it.
     */
    private long inputBytes = 0;

    /**
     * Reused across getOSDTime calls so that polling the time does not allocate each time.
     */
    private Calendar calendar = null;
    private Player.MPSystemTime systemTime = null;
    /**
     * View size recorded by updatePtzPosition and used as a divisor in handleFishEyePtz; it stays
     * 0 until the first updatePtzPosition call.
     */
    private int picWidth = 0;
    private int picHeight = 0;
    /**
     * ptzTarget holds the gesture start point: normalized in mode 0, raw pixels otherwise.
     * ptzResult holds the current point, normalized, for mode 0.
     */
    private Player.PTZ_PARAM ptzTarget = null;
    private Player.PTZ_PARAM ptzResult = null;

    /**
     * True while the port belongs to file playback through the delegate. It routes getFrameIndex,
     * getPlaybackPosition, setPlaySpeed and stopPlayback.
     */
    private boolean playing = false;

    private PlaybackController delegate = new PlaybackController();

    /**
     * Builds a new stream port in a fixed order: get a port, set the open mode, set the optional
     * key, openStream, skip error data, hard decode, display configuration, display callback, then
     * play. Each failure frees the new port, and also closes the stream once openStream has
     * succeeded, then returns the mapped error. Only full success commits playerPort and
     * headerData, so a failed call leaves no half-open port recorded in the field.
     */
    private int openStreamWithHeader(byte[] mHeadData, int headDataSize, StreamType streamType) {
        // Discards data still queued for the old stream before the old port is torn down.
        if (playerPort != -1) {
            Player.getInstance().resetSourceBuffer(playerPort);
            releasePlayerPort();
        }

        // This local shadows the field, so this.playerPort does not change until the commit at the
        // end; any early return below leaves it untouched.
        int playerPort = Player.getInstance().getPort();
        if (-1 == playerPort) {
            PlayerLog.error("handleHeaderData fail! Player getPort is -1");
            return -1;
        }

        // Real-play streams open with mode 0 and every other stream type with mode 1.
        if (StreamType.STREAM_REAL_PLAY == streamType) {
            if (!Player.getInstance().setStreamOpenMode(playerPort, 0)) {
                int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
                PlayerLog.error("handleHeaderData failed! Port=" + playerPort + " ,setStreamOpenMode() ErrorCode is = " + errorCode);
                Player.getInstance().freePort(playerPort);
                return errorCode;
            }
        } else {
            if (!Player.getInstance().setStreamOpenMode(playerPort, 1)) {
                int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
                PlayerLog.error("handleHeaderData failed! Port=" + playerPort + " ,setStreamOpenMode() ErrorCode is = " + errorCode);
                Player.getInstance().freePort(playerPort);
                return errorCode;
            }
        }

        // The key is applied only when non-empty; its bytes come from String.getBytes(), which
        // uses the platform default charset.
        String secureKey = config.secretKey;
        if (!TextUtils.isEmpty(secureKey)) {
            Player.getInstance().setSecretKey(playerPort, 1, secureKey.getBytes(), 128);
        }

        if (!Player.getInstance().openStream(playerPort, mHeadData, headDataSize, 5 * 1024 * 1024)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
            PlayerLog.error("handleHeaderData failed! Port=" + playerPort + " ,openStream() ErrorCode is = " + errorCode);
            Player.getInstance().freePort(playerPort);
            return errorCode;
        }

        // The result is not checked, so a failure here does not stop the stream from opening.
        Player.getInstance().skipErrorData(playerPort, 1);

        Player.getInstance().setHardDecode(playerPort, this.config.hardDecode ? 1 : 0);

        PlayerLog.debug("setHardDecode is " + (this.config.hardDecode ? "Hard decode!" : "Soft decode！") + "Port=" + playerPort);

        // Display configuration is set before the display callback is registered and before play
        // starts.
        DisplayController.configure(playerPort, config.privateData, config.waterConfig != null, streamCallback);

        if (!DisplayController.setDisplayCallback(playerPort, displayCallback)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
            PlayerLog.error("handleHeaderData failed! Port=" + playerPort + " ,setDisplayCB() ErrorCode is = " + errorCode);
            Player.getInstance().closeStream(playerPort);
            Player.getInstance().freePort(playerPort);
            return errorCode;
        }

        // playWindow returns false when no surface is set, so setSurfaceTexture or
        // setSurfaceHolder must be called before the first feedHeaderData.
        if (!playWindow(playerPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
            PlayerLog.error("handleHeaderData failed! Port=" + playerPort + " ,playEx() ErrorCode is = " + errorCode);
            Player.getInstance().closeStream(playerPort);
            Player.getInstance().freePort(playerPort);
            return errorCode;
        }

        // Committed only after play has started, so the fields never point at a port that failed
        // to open.
        this.playerPort = playerPort;
        this.headerData = mHeadData;

        PlayerLog.debug("Hi boy！Next, PlayerPort=" + this.playerPort + "   will decode and play video！");
        return 0;
    }

    /**
     * Tears down fish-eye in order: delete the sub-port, disable FEC, then reattach surfaceTexture
     * to area 0. An early return on any failure leaves fishEyeEnabled and the other fields as they
     * were, so a later call runs the whole teardown again. With no port it returns 0.
     */
    private int resetFishEye() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) return 0;

        if (!Player.getInstance().delPortFEC(currentPort, this.fishEyePort)) {
            return ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
        }

        if (!Player.getInstance().disableFEC(currentPort)) {
            return ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
        }

        if (!Player.getInstance().setVideoWindowEx(currentPort, 0, surfaceTexture)) {
            return ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
        }

        this.fishEyePort = -1;
        this.fishEyeEnabled = false;
        this.ptzTarget = null;
        this.ptzResult = null;
        this.fishEyeOutX = null;
        this.fishEyeOutY = null;
        return 0;
    }

    /**
     * Allocates the nested cycle and PTZ structs so the native call has objects to fill. On
     * failure it only logs and still returns the freshly built object with default values, so
     * callers cannot tell that the call failed.
     */
    private Player.FISHEYE_PARAM fetchFishEyeParam() {
        Player.FISHEYE_PARAM fisheye_param = new Player.FISHEYE_PARAM();
        fisheye_param.cycleParam = new Player.CYCLE_PARAM();
        fisheye_param.ptzParam = new Player.PTZ_PARAM();

        if (!Player.getInstance().getParamFEC(this.playerPort, this.fishEyePort, fisheye_param)) {
            int errorCode = Player.getInstance().getLastError(this.playerPort);
            PlayerLog.error("getParamFEC is failed!Port=" + this.playerPort + " , ErrorCode is = " + errorCode);
        }

        return fisheye_param;
    }

    /**
     * Releases the port in order: stop, undo hard decode, closeStream, freePort. A failed step
     * returns its mapped error and leaves playerPort set, so a later call starts again from stop.
     * The result of the fish-eye reset is ignored.
     */
    private int releasePlayerPort() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) return 0;

        if (fishEyeEnabled) {
            resetFishEye();
        }

        if (!Player.getInstance().stop(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player stop() failed! PlayerPort=" + currentPort + ",mErrorCode is " + errorCode);
            return errorCode;
        }

        // Hard decode is switched back off only when the configuration turned it on.
        if (this.config.hardDecode) {
            Player.getInstance().setHardDecode(currentPort, 0);
        }

        if (!Player.getInstance().closeStream(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player closeStream() failed! PlayerPort=" + currentPort + ",mErrorCode is " + errorCode);
            return errorCode;
        }

        if (!Player.getInstance().freePort(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player freePort() failed! PlayerPort=" + currentPort + ",mErrorCode is " + errorCode);
            return errorCode;
        }

        PlayerLog.debug("PlayerPort=" + currentPort + "，releasePlayerPort success!");
        this.playerPort = -1;
        return 0;
    }

    /**
     * Returns -1 with no port and does nothing when fish-eye is already on, so repeated calls are
     * harmless.
     */
    private int enableFishEye() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) return -1;
        if (fishEyeEnabled) return 0;

        if (!Player.getInstance().enableFEC(currentPort)) {
            fishEyeEnabled = false;

            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("setFishEyeMode failed! Port=" + currentPort + " ,enableFEC() ErrorCode is = " + errorCode);
            return errorCode;
        } else {
            fishEyeEnabled = true;
            return 0;
        }
    }

    @Override
    public int feedHeaderData(byte[] headData, int dataLength, StreamType streamType) {
        // Arrays.equals compares whole arrays, not dataLength, and counts two nulls as equal.
        // Feeding the same header twice therefore returns 0 the second time without reopening the
        // port.
        if (Arrays.equals(this.headerData, headData)) {
            return 0;
        } else {
            return openStreamWithHeader(headData, dataLength, streamType);
        }
    }

    @Override
    public long getOSDTime() {
        // Reads the on-screen timestamp from the decoder and returns it as epoch milliseconds,
        // built in the default time zone of a GregorianCalendar. It returns -1 when there is no
        // port, the call fails, or the year is 0.
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, getOSDTime invalid!");
            return -1;
        }

        if (this.systemTime == null) {
            this.systemTime = new Player.MPSystemTime();
        }

        // Zeroes the reused struct so that values left from an earlier call cannot pass the year
        // check below if the native call leaves the fields unset.
        this.systemTime.year = 0;
        this.systemTime.month = 0;
        this.systemTime.day = 0;
        this.systemTime.hour = 0;
        this.systemTime.min = 0;
        this.systemTime.sec = 0;

        if (!Player.getInstance().getSystemTime(currentPort, this.systemTime)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player getSystemTime() failed, errorCode is " + errorCode);
            return -1;
        }

        int year = this.systemTime.year;
        int month = this.systemTime.month;
        int day = this.systemTime.day;
        int hour = this.systemTime.hour;
        int minute = this.systemTime.min;
        int second = this.systemTime.sec;

        // A year of 0 is treated as no timestamp being available yet, even though getSystemTime
        // reported success.
        if (year == 0) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player getSystemTime() error, year == 0 and  errorCode is " + errorCode);
            return -1;
        }

        if (calendar == null) {
            calendar = new GregorianCalendar();
        }
        // The decoder gives months starting at 1 and Calendar counts from 0, so month 3 becomes
        // index 2 (March).
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Override
    public int pausePlay() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, pause invalid!");
            return -1;
        }

        // pause with 1 pauses playback; resumePlay uses the same call with 0.
        if (!Player.getInstance().pause(currentPort, 1)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("pause fail! playerPort=" + currentPort + "pause() ErrorCode=" + errorCode);
            return errorCode;
        } else {
            PlayerLog.debug("Player pausing play! playerPort=" + currentPort);
            return 0;
        }
    }

    @Override
    public int resetDisplayBuffer() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) return 0;

        if (!DisplayController.setDisplayCallback(currentPort, displayCallback)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(this.playerPort));
            PlayerLog.error("resetSourceBuffer failed, errorCode is " + errorCode);
            return errorCode;
        }
        return 0;
    }

    @Override
    public int resetSourceBuffer2() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) return 0;

        if (!Player.getInstance().resetSourceBuffer(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode((Player.getInstance().getLastError(currentPort)));
            PlayerLog.error("resetSourceBuffer failed, errorCode is " + errorCode);
            return errorCode;
        }
        return 0;
    }

    @Override
    public int resumePlay() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current  PlayerPort is -1, resume invalid!");
            return -1;
        }

        if (!Player.getInstance().pause(currentPort, 0)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player resume fail! playerPort=" + currentPort + "resume() ErrorCode=" + errorCode);
            return errorCode;
        } else {
            PlayerLog.debug("Player resume play! playerPort=" + currentPort);
            return 0;
        }
    }

    @Override
    public int slowPlay() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            return -1;
        }

        if (!Player.getInstance().slow(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player slow fail! playerPort=" + currentPort + " ErrorCode=" + errorCode);
            return errorCode;
        } else {
            return 0;
        }
    }

    @Override
    public int stopRecord() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, stopRecord invalid!");
            return -1;
        }

        Player.getInstance().setPreRecordCallBack(currentPort, null);
        Player.getInstance().setPreRecordFlag(currentPort, false);
        if (preRecordCallback != null) {
            preRecordCallback.onPreRecord(3, null, 0);
        }

        this.recording = false;
        closeRecordFile();
        PlayerLog.debug("Player stop record! playerPort=" + currentPort);
        return 0;
    }

    @Override
    public int getFrameIndex() {
        // Only file playback has a frame index; the stream path gets -1.
        return playing ? delegate.getFrameIndex(this.playerPort) : -1;
    }

    @Override
    public long getPlaybackPosition() {
        return playing ? delegate.getPlaybackPosition(this.playerPort) : -1;
    }

    @Override
    public int stopPlayback() {
        if (recording) {
            PlayerLog.debug("Current This player stopping record........................");
            stopRecord();
        }

        if (playing) {
            delegate.release(this.playerPort);
            playing = false;
            this.playerPort = -1;
        } else {
            releasePlayerPort();
            this.headerData = null;
        }

        return 0;
    }

    @Override
    public void applyConfig(PlayConfig config) {
        super.applyConfig(config);
        delegate.applyConfig(config);
    }

    /**
     * Flushes and then closes the stream, logging and swallowing errors from each. The outer
     * finally always nulls both fields, which makes the file callback's recordFile check drop any
     * later data.
     */
    private void closeRecordFile() {
        if (recordStream == null) return;
        try {
            try {
                recordStream.flush();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                try {
                    recordStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } finally {
            recordStream = null;
            recordFile = null;
        }
    }

    @Override
    public void setStatusCallback(PlayCallback.PlayStatusCallback callback) {
        super.setStatusCallback(callback);
        delegate.setStatusCallback(callback);
    }

    @Override
    public int startRecord(String recordFilePath) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, startRecord invalid!");
            return -1;
        }

        if (TextUtils.isEmpty(recordFilePath)) {
            PlayerLog.error("Player startRecord failed, mediaFilePath is empty!");
            return -1;
        }

        if (this.preRecordCallback != null) {
            int errorCode = startPreRecord(currentPort);
            if (errorCode != 0) return errorCode;
        } else {
            int errorCode = startRecordToFile(recordFilePath, currentPort);
            if (errorCode != 0) return errorCode;
        }

        PlayerLog.debug("Player start record! playerPort=" + currentPort);
        return 0;
    }

    @Override
    public int inputStreamData(byte[] dataBytes, int dataLength, StreamType streamType) {
        this.inputBytes += dataLength;
        if (!Player.getInstance().inputData(this.playerPort, dataBytes, dataLength)) {
            int errorCode = Player.getInstance().getLastError(this.playerPort);
            PlayerLog.error("An exception occurs with Player inputData(), PlayerPort=" + this.playerPort + ",ErrorCode is = " + errorCode);
        }
        return 0;
    }

    @Override
    public int setSoundEnabled(boolean enabled) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.error("Current PlayerPort is -1, openAudio invalid!");
            return -1;
        }

        if (enabled) {
            if (!Player.getInstance().playSound(currentPort)) {
                int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
                PlayerLog.error("playSound failed! Port=" + currentPort + "，ErrorCode = " + errorCode);
                return errorCode;
            }
        } else {
            // stopSound takes no port argument, unlike playSound.
            if (!Player.getInstance().stopSound()) {
                int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
                PlayerLog.error("stopSound failed! Port=" + currentPort + "，ErrorCode = " + errorCode);
                return errorCode;
            }
        }
        PlayerLog.debug("声音操作 success! playerPort=" + currentPort);
        return 0;
    }

    @Override
    public int setVideoWindowTexture(SurfaceTexture surfaceTexture) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, setVideoWindow invalid!");
            return -1;
        }

        if (!Player.getInstance().setVideoWindowEx(currentPort, 0, surfaceTexture)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.debug("setVideoWindow fail! playerPort=" + currentPort + "setVideoWindowEx() ErrorCode=" + errorCode);
            return errorCode;
        } else {
            return 0;
        }
    }

    private int startRecordToFile(String recordFilePath, int currentPort) {
        recordFile = PlayerFileUtils.createNewFile(recordFilePath);
        if (recordFile == null) {
            PlayerLog.error("Player create mediaFile failed!");
            return -1;
        }

        if (!Player.getInstance().setPreRecordFlag(currentPort, true)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player setPreRecordFlag fail! mErrorCode is " + errorCode);
            recordFile = null;
            return errorCode;
        }

        if (!Player.getInstance().setPreRecordCallBack(currentPort, new PlayerCallBack.PlayerPreRecordCB() {
            @Override
            public void onPreRecord(int playPort, byte[] bBuf, int iSize) {
                // Data for any other port, or arriving after recordFile was cleared, is dropped.
                // This filters callbacks that arrive late after the port has changed or recording
                // has stopped.
                if (playPort == DecoderClient.this.playerPort && recordFile != null) {
                    writeRecordData(bBuf, iSize);
                    recording = true;
                }
            }
        })) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player setPreRecordCallBack fail! mErrorCode is " + errorCode);
            Player.getInstance().setPreRecordFlag(currentPort, false);
            recordFile = null;
            return errorCode;
        } else {
            return 0;
        }
    }

    @Override
    public int setVideoWindowHolder(SurfaceHolder surfaceHolder) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, setVideoWindow invalid!");
            return -1;
        }

        if (!Player.getInstance().setVideoWindow(currentPort, 0, surfaceHolder)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.debug("setVideoWindow fail! playerPort=" + currentPort + "setVideoWindow() ErrorCode=" + errorCode);
            return errorCode;
        } else {
            return 0;
        }
    }

    @Override
    public int fastPlay() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            return -1;
        }

        if (!Player.getInstance().fast(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("Player fast fail! playerPort=" + currentPort + " ErrorCode=" + errorCode);
            return errorCode;
        } else {
            return 0;
        }
    }

    /**
     * Detaches the window from area 0 using the overload that matches the stored surface kind; it
     * returns false when no surface is set.
     */
    private boolean clearVideoWindow(int port) {
        if (this.surfaceTexture != null) {
            return Player.getInstance().setVideoWindowEx(port, 0, null);
        } else if (this.surfaceHolder != null) {
            return Player.getInstance().setVideoWindow(port, 0, null);
        } else {
            return false;
        }
    }

    /**
     * Binds the stored surface to the given display area, which openFishEyeMode uses for the
     * fish-eye sub-port.
     */
    private boolean setWindow(int port, int area) {
        if (this.surfaceTexture != null) {
            return Player.getInstance().setWndEx(port, area, this.surfaceTexture);
        } else if (this.surfaceHolder != null) {
            return Player.getInstance().setWnd(port, area, this.surfaceHolder);
        } else {
            return false;
        }
    }

    @Override
    public int setFishEyeEnabled(boolean enabled) {
        if (enabled) {
            return enableFishEye();
        } else {
            return resetFishEye();
        }
    }

    /**
     * Sends code 1 with the header first (length 0 when the header is null); a non-zero reply
     * aborts before any native call. After that, each failure sends code 3, so the receiver always
     * gets a closing call after a successful code 1.
     */
    private int startPreRecord(int playerPort) {
        if (this.preRecordCallback == null) return 0;

        int errorCode = this.preRecordCallback.onPreRecord(1, headerData, headerData == null ? 0 : headerData.length);
        if (errorCode != 0) {
            PlayerLog.error("mPreRecordCallback onStart failed");
            return errorCode;
        }

        if (!Player.getInstance().setPreRecordFlag(playerPort, true)) {
            errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
            PlayerLog.error("Player setPreRecordFlag fail! mErrorCode is " + errorCode);
            preRecordCallback.onPreRecord(3, null, 0);
            return errorCode;
        }

        if (!Player.getInstance().setPreRecordCallBack(playerPort, new PlayerCallBack.PlayerPreRecordCB() {
            @Override
            public void onPreRecord(int playPort, byte[] bBuf, int iSize) {
                // Each chunk for the current port is forwarded with code 2.
                if (playPort == DecoderClient.this.playerPort) {
                    preRecordCallback.onPreRecord(2, bBuf, iSize);
                    recording = true;
                }
            }
        })) {
            errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(playerPort));
            PlayerLog.error("Player setPreRecordCallBack fail! mErrorCode is " + errorCode);
            Player.getInstance().setPreRecordFlag(playerPort, false);
            preRecordCallback.onPreRecord(3, null, 0);
            return errorCode;
        } else {
            return 0;
        }
    }

    @Override
    public int capturePicture(String bitmapPath, String thumbnailPath) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, capture invalid!");
            return -1;
        }

        if (TextUtils.isEmpty(bitmapPath) && TextUtils.isEmpty(thumbnailPath)) {
            PlayerLog.error("Player captureBitmap failed, path is empty!");
            return -1;
        }

        JPEGData jpegData = this.getJpegData();
        if (jpegData == null) {
            PlayerLog.error("Player captureBitmap getJPEGData failed !");
            return -1;
        }

        if (!PlayerFileUtils.saveJpeg(bitmapPath, jpegData)) {
            PlayerLog.error("Player createPictureFile failed !");
            return -1;
        }

        if (!PlayerFileUtils.saveThumbnail(thumbnailPath, jpegData)) {
            PlayerLog.error("Player createThumbnailFile failed !");
        }

        Log.d("HikDecoderClient", "Player createPictureFile success ! bitmapPath = " + bitmapPath);
        return 0;
    }

    @Override
    public int setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        this.surfaceHolder = null;
        delegate.setSurfaceTexture(surfaceTexture);
        return 0;
    }

    @Override
    public int setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceTexture = null;
        this.surfaceHolder = surfaceHolder;
        delegate.setSurfaceHolder(surfaceHolder);
        return 0;
    }

    @Override
    public int openDigitalZoom(Rect zoomRect, Rect screenRect) {
        Preconditions.requireNonNull(zoomRect, "Rect is null");
        Preconditions.requireNonNull(screenRect, "Rect is null");

        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, openDigitalZoom invalid!");
            return -1;
        }

        Player.MPInteger mWidth = new Player.MPInteger();
        Player.MPInteger mHeight = new Player.MPInteger();

        if (!Player.getInstance().getPictureSize(currentPort, mWidth, mHeight)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("getPictureSize failed! Port=" + currentPort + "，ErrorCode = " + errorCode);
            return errorCode;
        }

        // the width ratio scales both picture dimensions
        float widthRatio = (float)(zoomRect.width() * 1.0 / screenRect.width());
        // Example: a 1920x1080 picture, a screen of 960x540 at (0,0), and a zoom rect at (240,135)
        // that is 480 wide give ratio 0.5, start (480,270), and a crop of (480,270,1440,810).
        float startWidth = (float)(mWidth.value * Math.abs(screenRect.left - zoomRect.left) * 1.0 / screenRect.width());
        float startHeigth = (float)(mHeight.value * Math.abs(screenRect.top - zoomRect.top) * 1.0 / screenRect.height());
        
        Player.MPRect fullRect = new Player.MPRect();
        fullRect.left = 0;
        fullRect.top = 0;
        fullRect.right = mWidth.value;
        fullRect.bottom = mHeight.value;

        Player.MPRect cropRect = new Player.MPRect();
        cropRect.left = (int)startWidth;
        cropRect.top = (int)startHeigth;
        cropRect.right = (int)(mWidth.value * widthRatio + startWidth);
        cropRect.bottom = (int)(widthRatio * mHeight.value + startHeigth);

        // The crop is applied to area 0; closeDigitalZoom passes a null rect on the same path to
        // clear it.
        if (!this.setDisplayRegion2(currentPort, 0, cropRect, 1)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("setDisplayRegion failed! Port=" + currentPort + "，ErrorCode = " + errorCode + "，openDigitalZoom failed");
            return errorCode;
        } else {
            PlayerLog.debug("Player openDigitalZoom success! playerPort=" + currentPort);
            return 0;
        }
    }

    @Override
    public JPEGData getJpegData() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, getJPEGData invalid!");
            return null;
        }

        return DisplayController.captureJpeg(currentPort);
    }

    /**
     * Same choice of overload as setWindow, but through setVideoWindow/setVideoWindowEx;
     * openFishEyeMode uses it to restore area 0 after a failed fish-eye bind.
     */
    private boolean setWindowWithParam(int port, int area) {
        if (this.surfaceTexture != null) {
            return Player.getInstance().setVideoWindowEx(port, area, this.surfaceTexture);
        } else if (this.surfaceHolder != null) {
            return Player.getInstance().setVideoWindow(port, area, this.surfaceHolder);
        } else {
            return false;
        }
    }

    @Override
    public int closeDigitalZoom() {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, closeDigitalZoom invalid!");
            return -1;
        }

        if (!this.setDisplayRegion2(currentPort, 0, null, 1)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("setDisplayRegion failed! Port=" + currentPort + "，ErrorCode = " + errorCode + "，closeDigitalZoom failed");
            return errorCode;
        } else {
            PlayerLog.debug("Player closeDigitalZoom success! playerPort=" + currentPort);
            return 0;
        }
    }

    /**
     * Opens the output stream on the first chunk and appends after that. On any exception it logs,
     * closes the stream if one was opened, and returns false.
     */
    private boolean writeRecordData(byte[] data, int length) {
        try {
            if (recordStream == null) {
                recordStream = new FileOutputStream(recordFile);
            }
            recordStream.write(data, 0, length);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (null == recordStream) return false;

            try {
                recordStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            PlayerLog.error("录像写流数据失败了");
            return false;
        }
    }

    @Override
    public int openFishEyeMode(int mode, int placeType) {
        int currentPort = this.playerPort;
        if (-1 == currentPort) {
            PlayerLog.debug("Current PlayerPort is -1, openFishEyeMode invalid!");
            return -1;
        }

        if (!fishEyeEnabled) return -1;

        if (-1 != fishEyePort) {
            PlayerLog.debug("PortFEC:" + fishEyePort + "--->Current playing FEC ，deleting this port........................");
            Player.getInstance().delPortFEC(currentPort, fishEyePort);
            fishEyePort = -1;
        }

        int newFishEyePort = Player.getInstance().getPortFEC(currentPort, placeType, mode);
        PlayerLog.error("openFishEyeMode Player getPortFEC=" + newFishEyePort);
        if (newFishEyePort > 5 || newFishEyePort < 2) {
            Player.getInstance().disableFEC(currentPort);
            fishEyeEnabled = false;
            return -1;
        }

        // The main window is detached before the surface is bound to the sub-port area.
        if (!clearVideoWindow(currentPort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("openFishEyeMode failed! Port=" + currentPort + " ,setWnd() ErrorCode is = " + errorCode);
            Player.getInstance().delPortFEC(currentPort, newFishEyePort);
            Player.getInstance().disableFEC(currentPort);
            fishEyeEnabled = false;
            return errorCode;
        }

        if (!setWindow(currentPort, newFishEyePort)) {
            int errorCode = ErrorCodes.toErrorCode(Player.getInstance().getLastError(currentPort));
            PlayerLog.error("openFishEyeMode failed! Port=" + currentPort + " ,setWnd() ErrorCode is = " + errorCode);
            Player.getInstance().delPortFEC(currentPort, newFishEyePort);
            Player.getInstance().disableFEC(currentPort);
            fishEyeEnabled = false;
            setWindowWithParam(currentPort, 0);
            return errorCode;
        }

        // Mode and sub-port are stored only after both window steps succeed.
        fishEyePort = newFishEyePort;
        this.fishEyeMode = mode;
        PlayerLog.debug("openFishEyeMode success! FishEyePort=" + fishEyePort);
        return 0;
    }

    @Override
    public void updatePtzPosition(float ptzPositionX, float ptzPositionY, int width, int heigth) {
        if (this.ptzTarget == null) {
            this.ptzTarget = new Player.PTZ_PARAM();
        }

        if (this.ptzResult == null) {
            this.ptzResult = new Player.PTZ_PARAM();
        }

        if (this.fishEyeOutX == null) {
            this.fishEyeOutX = new Player.MPFloat();
        }

        if (this.fishEyeOutY == null) {
            this.fishEyeOutY = new Player.MPFloat();
        }

        this.picWidth = width;
        this.picHeight = heigth;
        this.fishEyeParam = this.fetchFishEyeParam();
        switch (this.fishEyeMode) {
            case 0:
                this.ptzTarget.ptzPositionX = ptzPositionX / this.picWidth;
                this.ptzTarget.ptzPositionY = ptzPositionY / this.picHeight;
                // When the current PTZ centre is exactly (0.5, 0.5), it pushes (0.49, 0.49) with
                // update type 8 and fetches the parameters again.
                if (this.fishEyeParam.ptzParam.ptzPositionX == 0.5D && this.fishEyeParam.ptzParam.ptzPositionY == 0.5D) {
                    this.updateFishEyeParam(8, 0.0F, 0.0F, 0.49F, 0.49F, 0.0F, 0.0F, 0.0F, 0.0F);
                    this.fishEyeParam = this.fetchFishEyeParam();
                }
                break;
            case 1:
            case 2:
                this.ptzTarget.ptzPositionX = ptzPositionX;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                this.ptzTarget.ptzPositionX = ptzPositionX;
                this.ptzTarget.ptzPositionY = ptzPositionY;
                break;
        }

    }

    @Override
    public int handleFishEyePtz(boolean scaling, float xDirection, float yDirection, float mvX, float mvY) {
        int errorCode;
        switch (this.fishEyeMode) {
            case 0:
                if (this.fishEyeParam == null) break;

                // Mode 0 normalizes the current point and lets setPTZ2Window compute new
                // coordinates into the output slots. It then pushes them with type 2 and zoom
                // xDirection when scaling, or with type 8 otherwise.
                this.ptzResult.ptzPositionX = (mvX / this.picWidth);
                this.ptzResult.ptzPositionY = (mvY / this.picHeight);
                if (!Player.getInstance().setPTZ2Window(this.playerPort, this.fishEyePort, this.fishEyeParam.ptzParam, this.ptzTarget, this.ptzResult, this.fishEyeOutX, this.fishEyeOutY)) {
                    errorCode = Player.getInstance().getLastError(this.playerPort);
                    PlayerLog.error("handleFishEyePTZ FEC_CORRECT_PTZ failed!  setPTZ2Window() ErrorCode is = " + errorCode);
                    return errorCode;
                }

                if (scaling) {
                    errorCode = this.updateFishEyeParam(2, xDirection, 0.0F, this.fishEyeOutX.fValue, this.fishEyeOutY.fValue, 0.0F, 0.0F, 0.0F, 0.0F);
                    if (errorCode != 0) {
                        PlayerLog.error("setParamFEC FEC_CORRECT_PTZ failed!");
                        return errorCode;
                    }
                } else {
                    errorCode = this.updateFishEyeParam(8, 0.0F, 0.0F, this.fishEyeOutX.fValue, this.fishEyeOutY.fValue, 0.0F, 0.0F, 0.0F, 0.0F);
                    if (errorCode != 0) {
                        PlayerLog.error("setParamFEC FEC_CORRECT_PTZ failed!");
                        return errorCode;
                    }
                }
                break;
            case 1:
                if (this.fishEyeParam == null) break;

                // Spreads 180 degrees across the view width: with width 900, moving 90 px adds 18.
                // The result is clamped to the range 0 to 180.
                float mWideScanOffset1 = this.fishEyeParam.wideScanOffset + 180.0F / this.picWidth * (mvX - this.ptzTarget.ptzPositionX);
                if (mWideScanOffset1 < 0.0F) {
                    mWideScanOffset1 = 0.0F;
                } else if (mWideScanOffset1 > 180.0F) {
                    mWideScanOffset1 = 180.0F;
                }

                errorCode = this.updateFishEyeParam(4, 0.0F, mWideScanOffset1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                if (errorCode != 0) {
                    PlayerLog.error("setParamFEC FEC_CORRECT_180 failed!");
                    return errorCode;
                }
                break;
            case 2:
                if (fishEyeParam == null) break;

                // Spreads 360 degrees across the view width and wraps instead of clamping: with
                // width 720, an offset of 350 plus 40 px gives 370, which becomes 0.
                float mWideScanOffset2 = fishEyeParam.wideScanOffset + 360f / picWidth * (mvX - ptzTarget.ptzPositionX);
                if (mWideScanOffset2 < 0f) {
                    mWideScanOffset2 = 360f;
                } else if (mWideScanOffset2 > 360f) {
                    mWideScanOffset2 = 0f;
                }

                errorCode = this.updateFishEyeParam(4, 0.0F, mWideScanOffset2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                if (errorCode != 0) {
                    PlayerLog.error("setParamFEC FEC_CORRECT_360 failed!");
                    return errorCode;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (scaling) {
                    // When scaling, yDirection is scaled by 3, 4 or 2 divided by picHeight for
                    // modes 4, 5 and 6; mode 7 passes yDirection unscaled. The value is sent as
                    // the rotation value with all axes at zero.
                    if (this.fishEyeMode == 4) {
                        yDirection = 3.0F * yDirection / this.picHeight;
                    } else if (this.fishEyeMode == 5) {
                        yDirection = 4.0F * yDirection / this.picHeight;
                    } else if (this.fishEyeMode == 6) {
                        yDirection = 2.0F * yDirection / this.picHeight;
                    }

                    errorCode = this.rotateFish3D(0.0F, 0.0F, 0.0F, yDirection, 0);
                    if (errorCode != 0) {
                        PlayerLog.error("setFish3DRotate FEC_CORRECT_PTZ failed!");
                        return errorCode;
                    }
                } else {
                    // Deltas under 5 px are zeroed as a dead zone. The rest are divided by three
                    // times the view size (90 px on width 600 gives 0.05), and the y result is
                    // passed as the X axis and the x result as the Y axis.
                    float deltaX = mvX - this.ptzTarget.ptzPositionX;
                    if (Math.abs(deltaX) < 5.0F) {
                        deltaX = 0.0F;
                    }

                    float deltaY = mvY - this.ptzTarget.ptzPositionY;
                    if (Math.abs(deltaY) < 5.0F) {
                        deltaY = 0.0F;
                    }

                    float xVal = deltaX / (3 * this.picWidth);
                    float yVal = deltaY / (3 * this.picHeight);
                    errorCode = this.rotateFish3D(yVal, xVal, 0.0F, 0.0F, 0);
                    if (errorCode != 0) {
                        PlayerLog.error("setFish3DRotate FEC_CORRECT_PTZ failed!");
                        return errorCode;
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * Builds a fresh parameter struct on each call, so every field not passed here goes to the
     * native call as given, mostly 0. It returns 0 on success or the native last error.
     */
    private int updateFishEyeParam(int updateType, float zoom, float wideScanOffset, float ptzPositionX, float ptzPositionY, float radiusLeft, float radiusTop, float radiusRight, float radiusBottom) {
        Player.FISHEYE_PARAM fisheyeParam = new Player.FISHEYE_PARAM();
        Player.PTZ_PARAM ptzParam = new Player.PTZ_PARAM();
        ptzParam.ptzPositionX = ptzPositionX;
        ptzParam.ptzPositionY = ptzPositionY;

        Player.CYCLE_PARAM cycleParam = new Player.CYCLE_PARAM();
        cycleParam.radiusLeft = radiusLeft;
        cycleParam.radiusRight = radiusRight;
        cycleParam.radiusTop = radiusTop;
        cycleParam.radiusBottom = radiusBottom;

        fisheyeParam.updateType = updateType;
        fisheyeParam.zoom = zoom;
        fisheyeParam.wideScanOffset = wideScanOffset;
        fisheyeParam.ptzParam = ptzParam;
        fisheyeParam.cycleParam = cycleParam;

        if (!Player.getInstance().setParamFEC(this.playerPort, this.fishEyePort, fisheyeParam)) {
            int errorCode = Player.getInstance().getLastError(this.playerPort);
            PlayerLog.error("setParamFEC is failed! Port=" + this.playerPort + " , ErrorCode is = " + errorCode);
            return errorCode;
        } else {
            return 0;
        }
    }

    /**
     * Wraps a single rotation element; every caller here passes 0 for nTransCount.
     */
    private int rotateFish3D(float fAxisX, float fAxisY, float fAxisZ, float fValue, int nTransCount) {
        Player.SRTRANS_PARAM srtrans_param = new Player.SRTRANS_PARAM();
        Player.SRTRANS_ELEMENT srTrans_element = new Player.SRTRANS_ELEMENT();
        srTrans_element.fAxisX = fAxisX;
        srTrans_element.fAxisY = fAxisY;
        srTrans_element.fAxisZ = fAxisZ;
        srTrans_element.fValue = fValue;
        srtrans_param.srtransElement = srTrans_element;
        srtrans_param.nTransCount = nTransCount;

        if (!Player.getInstance().setFish3DRotate(this.playerPort, this.fishEyePort, srtrans_param)) {
            int errorCode = Player.getInstance().getLastError(this.playerPort);
            PlayerLog.error("setFish3DRotate is failed with: Port=" + this.playerPort + " , ErrorCode is = " + errorCode);
            return errorCode;
        } else {
            return 0;
        }

    }

    @Override
    public int playFile(String filePath) {
        if (-1 != playerPort) {
            stopPlayback();
        }

        if (TextUtils.isEmpty(filePath)) throw new NullPointerException("playFile fail! filePath is null");

        int playerPort = Player.getInstance().getPort();
        if (-1 == playerPort) {
            return -1;
        }

        this.playerPort = playerPort;
        this.playing = true;
        return delegate.openFile(playerPort, filePath);
    }

    @Override
    public int setPlaySpeed(double speed) {
        if (playing) {
            return delegate.setPlaySpeed(this.playerPort, speed);
        }
        return 0;
    }

    /**
     * Starts decoding onto the stored surface, using playEx for a texture and play for a holder;
     * it returns false when neither surface is set.
     */
    private boolean playWindow(int port) {
        if (surfaceTexture != null) {
            return Player.getInstance().playEx(port, surfaceTexture);
        } else if (surfaceHolder != null) {
            return Player.getInstance().play(port, surfaceHolder);
        } else {
            return false;
        }
    }

    /**
     * Passes the region request to the overload that matches the stored surface kind; it returns
     * false when no surface is set.
     */
    private boolean setDisplayRegion2(int port, int area, Player.MPRect rect, int over) {
        if (surfaceTexture != null) {
            return Player.getInstance().setDisplayRegionEx(port, area, rect, surfaceTexture, over);
        } else if (surfaceHolder != null) {
            return Player.getInstance().setDisplayRegion(port, area, rect, surfaceHolder, over);
        } else {
            return false;
        }
    }

    @Override
    public long getInputBytes() {
        return this.inputBytes;
    }
}
