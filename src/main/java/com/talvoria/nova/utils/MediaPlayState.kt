/*
 * States reported to MediaPlayerManager callbacks during one playback.
 */
package com.talvoria.nova.utils

enum class MediaPlayState {
    PREPARE, START, COMPLETION,STOP, ERROR
}
