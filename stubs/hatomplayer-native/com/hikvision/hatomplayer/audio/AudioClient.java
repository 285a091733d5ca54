/*
 * Stand-in for the Hikvision HatomPlayer SDK's AudioClient (com.hikvision.hatomplayer.audio), the
 * voice-talk audio client (microphone to stream, talk stream to speaker).
 */
package com.hikvision.hatomplayer.audio;

public interface AudioClient {
    void setAudioListener(AudioListener listener);

    void setEncodeType(int encodeType);

    void inputTalkData(byte[] data, int length);

    void stop();

    interface AudioListener {
        void onRecordData(byte[] source, int length);
    }
}
