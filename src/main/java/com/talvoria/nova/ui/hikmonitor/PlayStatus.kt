/*
 * Declares five constants naming the possible states of playback.
 */
package com.talvoria.nova.ui.hikmonitor

/**
 * 播放状态
 */
enum class PlayStatus {
    IDLE,
    LOADING,
    PLAYING,
    FAIL,
    STOP
    ;
}
