/*
 * Stand-in for the Hikvision HPSClient SDK's AudioParam (com.hikvision.hpsclient): the voice-talk audio
 * format HPSClient.getAudioInfo() fills in.
 */
package com.hikvision.hpsclient;

public class AudioParam {
    public int encodeType;
}
