/*
 * Stand-in for the Hikvision HatomPlayer SDK's AudioClientImpl (com.hikvision.hatomplayer.audio). Its
 * audio codec is native and not served: nothing is recorded or played.
 */
package com.hikvision.hatomplayer.audio;

public class AudioClientImpl implements AudioClient {
    @Override
    public void setAudioListener(AudioListener listener) {
    }

    @Override
    public void setEncodeType(int encodeType) {
    }

    @Override
    public void inputTalkData(byte[] data, int length) {
    }

    @Override
    public void stop() {
    }
}
