/*
 * Stand-in for the Hikvision PlayM4 SDK's PlayerCallBack (org.MediaPlayer.PlayM4): the pre-record data
 * callback the player sets.
 */
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int size);
    }
}
