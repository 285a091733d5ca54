package com.elvodex.decoder;

import android.content.Context;
import com.newland.swiper.CardReader;
import com.swiper.api.controller.SwiperControllerListener;
import com.swiper.api.controller.SwiperControllerState;

/**
 * 磁道解码类<br/>
 * <b>使用步骤：</b><br/>
 * <tt>
 * 1. 实现 SwipeListener 接口<br/>
 * 2. 通过 <br/>
 * SwipeDecoder decoder =new SwipeDecoder(Context context,SwipeListener listener);<br/>
 * 注意：内部只保持一个读卡器引用，因此建议在activity或service  destroy时，调用decoder.release()，手动将内部引用清空<br/>
 * 3. 调用decoder.startReading()开始监听数据，到decoder.release()<br/>
 * 当需要临时停止读卡时，调用decoder.stopReading();需要继续读卡时， 再次调用  decoder.startReading();<br/>
 * 4. 刷卡时，SwipeListener的onDataDecoded方法会被执行<br/>
 * 其他各监听方法，请查看api说明
 *
 */


public final class SwipeDecoder extends CardReader {
    /**
     * Static, so every SwipeDecoder shares one reader: the latest constructor call replaces it for
     * all instances, and release() on any instance empties it for all of them.
     */
    private static CardReader cardReader;

    /**
     * 解码状态
     */
    public enum DecodeState {
        /**
         * 空闲
         */
        STATE_IDLE(1),
        /**
         * 等待设备
         */
        STATE_WAITING_FOR_DEVICE(2),
        /**
         * 正在记录音频数据
         */
        STATE_RECORDING(3),
        /**
         * 解码中
         */
        STATE_DECODING(4);

        /**
         * Codes start at 1 and follow declaration order, so STATE_IDLE gives 1 and STATE_DECODING
         * gives 4.
         */
        private int state;

        DecodeState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * 磁道解码错误码
     */
    public enum DecodeError {
        /**
         * 刷卡失败
         */
        DECODE_SWIPE_FAIL(1),
        /**
         * 磁条卡数据校验码错误
         */
        DECODE_CRC_ERROR(2),
        /**
         * 通讯错误
         */
        DECODE_COMM_ERROR(3),
        /**
         * 未知引起的解码失败
         */
        DECODE_UNKNOWN_ERROR(4);

        /**
         * Codes run from 1 to 4 in declaration order; DECODE_SWIPE_FAIL gives 1 and
         * DECODE_UNKNOWN_ERROR gives 4.
         */
        private int decode;

        DecodeError(int decode) {
            this.decode = decode;
        }

        public int getDecode() {
            return decode;
        }
    }

    /**
     * 监听接口
     */
    public interface SwipeListener extends SwiperControllerListener {
        /**
         * 监听开始时的回调
         */
        void onStarted();

        /**
         * 解码过程中的进度回调
         * @param recLeng 当前数据的长度
         */
        void onProgress(int recLeng);

        /**
         * 发生错误时的回调
         * @param errorCode 错误码
         * @param message 错误信息
         */
        void onError(int errorCode, String message);

        /**
         * 发生磁道解码错误的回调
         * @param decodeError 磁道解码错误码
         */
        void onDecodeError(DecodeError decodeError);

        /**
         * 解码成功回调
         * @param decData 解码后的数据
         * @param leng 数据长度
         */
        void onDataDecoded(byte[] decData, int leng);

        /**
         * 开始录音的回调
         */
        void onRecordingStarted();

        /**
         * 停止录音的回调
         */
        void onRecordingStopped();

        /**
         * 开始解码的回调
         */
        void onDecodingStarted();

        /**
         * 解码结束回调
         */
        void onDecodingFinished();

        /**
         * 解码取消的回调
         */
        void onCancelled();
    }

    /**
     * 构造函数
     * @param context 当前上下文
     * @param lis 监听接口
     */
    public SwipeDecoder(Context context, SwipeListener lis) {
        super();
        // This object only forwards calls; every method below works on the reader stored here, not
        // on the base state built by super().
        cardReader = CardReader.getInstance(context, lis);
    }

    /**
     * 释放读卡器并清空内部引用
     */
    @Override
    public void release() {
        if (cardReader != null) {
            cardReader.release();
        }
        // Cleared even when already null, so release() may be called more than once; afterwards
        // the forwarding methods do nothing and return false.
        cardReader = null;
    }

    /**
     * 设置当前的数据包长度
     *
     * @param packetSize 数据包长度
     */
    @Override
    public void setPacketSize(int packetSize) {
        if (cardReader != null) {
            cardReader.setPacketSize(packetSize);
        }
    }

    /**
     * 设置是否监听
     *
     * @param listen 监听设置
     */
    @Override
    public void setListening(boolean listen) {
        if (cardReader != null) {
            cardReader.setListening(listen);
        }
    }

    /**
     * 将数据发送到设备
     *
     * @param bts     数据
     * @return 布尔值 true 发送成功 - false 发送失败
     */
    @Override
    public boolean writeData(byte[] bts) {
        if (cardReader != null) {
            return cardReader.writeData(bts);
        }
        // After release() this gives false, the same value as a failed send, so the two cases look
        // alike to the caller.
        return false;
    }

    /**
     * 监听是否已启动
     *
     * @return 布尔值 true 已启动
     */
    @Override
    public boolean isListening() {
        if (cardReader != null) {
            return cardReader.isListening();
        }
        // False here also covers a released decoder, not only one that was stopped.
        return false;
    }

    /**
     * 得到当前解码器状态
     *
     * @return 当前解码状态
     */
    @Override
    public SwiperControllerState getState() {
        return cardReader.getState();
    }

    /**
     * 开始监听数据
     */
    @Override
    public void startReading() {
        if (cardReader != null) {
            cardReader.startReading();
        }
    }

    /**
     * 停止监听数据
     */
    @Override
    public void stopReading() {
        if (cardReader != null) {
            cardReader.stopReading();
        }
    }

    /**
     * 耳机是否已插入
     *
     * @return 布尔值 true 耳机已插入
     */
    @Override
    public boolean isHeadsetAttached() {
        if (cardReader != null) {
            return cardReader.isHeadsetAttached();
        }
        // After release() this reports false whether or not a headset is plugged in.
        return false;
    }
}
