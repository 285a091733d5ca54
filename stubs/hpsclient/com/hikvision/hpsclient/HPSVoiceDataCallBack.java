/*
 * Stand-in for the Hikvision HPSClient SDK's HPSVoiceDataCallBack (com.hikvision.hpsclient): a voice-talk
 * session's audio data and errors.
 */
package com.hikvision.hpsclient;

public interface HPSVoiceDataCallBack {
    void onHPSVoiceData(int sessionID, int dataType, byte[] data, int len);

    void onHPSVoiceException(int sessionID, int errorType, int errorCode);
}
