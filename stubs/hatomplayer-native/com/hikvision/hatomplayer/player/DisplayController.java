/*
 * Stand-in for the Hikvision HatomPlayer SDK's DisplayController (com.hikvision.hatomplayer.player): the
 * decoder's display and capture callbacks. PlayM4 is native and not served: the display callback can't be
 * set and no picture is captured.
 */
package com.hikvision.hatomplayer.player;

import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.core.JPEGData;

final class DisplayController {
    static void configure(int port, boolean privateData, boolean waterMark, PlayCallback.PrivateDataCallback callback) {
    }

    static boolean setDisplayCallback(int port, PlayCallback.PlayStatusCallback callback) {
        return false;
    }

    static JPEGData captureJpeg(int port) {
        return null;
    }
}
