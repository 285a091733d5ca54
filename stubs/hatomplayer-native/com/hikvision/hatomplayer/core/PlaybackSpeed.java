/*
 * Stand-in for the Hikvision HatomPlayer SDK's PlaybackSpeed (com.hikvision.hatomplayer.core): only the
 * normal speed the player starts at.
 */
package com.hikvision.hatomplayer.core;

public enum PlaybackSpeed {
    NORMAL(1f);

    public final float value;

    PlaybackSpeed(float value) {
        this.value = value;
    }
}
