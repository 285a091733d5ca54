/*
 * Defines the status values and callback contracts the player uses to report results. Play and
 * talk outcomes arrive as a Status with an error code string. Private frame data and pre-recorded
 * frames each arrive through their own interface.
 */
package com.hikvision.hatomplayer;

public class PlayCallback {

    /**
     * 状态
     */
    public enum Status {
        /** 成功 */
        SUCCESS,
        /** 失败 */
        FAILED,
        /** 异常 */
        EXCEPTION,
        /** 播放完成 */
        FINISH
    }

    /** 播放器状态回调接口，用于判断外部接口调用是否成功 */
    public interface PlayStatusCallback {
        /**
         * On FAILED or EXCEPTION, errorCode is the decimal text of a nonzero return code;
         * DefaultHatomPlayer sends "-1" with SUCCESS and FINISH.
         */
        void onPlayerStatus(Status status, String errorCode);
    }

    /** 对讲状态回调接口，用于判断外部接口调用是否成功 */
    public interface VoiceTalkCallback {
        void onTalkStatus(Status status, String errorCode);
    }

    /** 私有数据的回调 */
    public interface PrivateDataCallback {
        void onPrivateData(int enumID,int cameraNo,int frameType,int size,int dwKeyFrameNum,int dwPrevIFrameNum,int dwStreamTime,int dwStreamTimeTag,byte[] byData);
    }

    /**
     * 预录制数据的回调，返回帧数据
     */
    public interface PreRecordCallback {
        /** 帧头数据 */
        int STREAM_HEAD = 1;
        /** 音视频帧数据 */
        int STREAM_DATA = 2;
        /** 录制数据结束 */
        int STREAM_FINISH = 3;
        /** 预录制的数据回调 */
        int onPreRecord(int type, byte[] data, int length);
    }
}
