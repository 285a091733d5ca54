/*
 * Stand-in for the Hikvision HatomPlayer SDK's StreamType (com.hikvision.hatomplayer.core): the kinds of
 * stream the player tells apart.
 */
package com.hikvision.hatomplayer.core;

public enum StreamType {
    STREAM_REAL_PLAY,
    STREAM_FILE,
    STREAM_TALK
}
