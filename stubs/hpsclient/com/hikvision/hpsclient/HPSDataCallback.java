/*
 * Stand-in for the Hikvision HPSClient SDK's HPSDataCallback (com.hikvision.hpsclient): a session's
 * stream data and errors.
 */
package com.hikvision.hpsclient;

public interface HPSDataCallback {
    void onHPSStreamData(int sessionID, int dataType, byte[] data, int len);

    void onHPSException(int sessionID, int errorType, int errorCode);
}
