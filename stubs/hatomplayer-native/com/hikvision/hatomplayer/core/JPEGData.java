/*
 * Stand-in for the Hikvision HatomPlayer SDK's JPEGData (com.hikvision.hatomplayer.core): a captured
 * picture as the player's file utils read it.
 */
package com.hikvision.hatomplayer.core;

public class JPEGData {
    public byte[] mJpegBuffer;
    public int mJpegSize;
    public int mOriginalWidth;
    public int mOriginalHeight;
}
