/*
 * Keeps at most one MediaPlayer and reports path playback through stateCallback. New playback
 * releases the old player and sends STOP to the previous callback before the new one takes over.
 * Completion or error resets the player and clears the callback. stop() releases the current
 * player and forgets it.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.media.MediaPlayer
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import org.koin.core.component.KoinComponent

class MediaPlayerManager : KoinComponent {
    private var mediaPlayer: MediaPlayer? = null
    var stateCallback: ((MediaPlayState) -> Unit)? = null

    @Synchronized
    fun playMediaPlay(path: String, stateCallback: (MediaPlayState) -> Unit = {}) {
        if (mediaPlayer != null) {
            mediaPlayer!!.release() //如果已经在播放了，则停止当前的播放
        }
        // Runs before the field is replaced, so the earlier caller learns that its playback ended.
        this.stateCallback?.invoke(MediaPlayState.STOP)
        val player = MediaPlayer() //初始化MediaPlayer
        this.stateCallback = stateCallback
        player.setDataSource(path)
        player.prepareAsync() //准备(异步)
        NGLog.debug(this.getTAG(), "url=$path")
        stateCallback.invoke(MediaPlayState.PREPARE)
        player.setOnPreparedListener {
            it.start() //播放
            stateCallback.invoke(MediaPlayState.START)
        }
        player.setOnCompletionListener {
            it.reset()
            stateCallback.invoke(MediaPlayState.COMPLETION)
            this@MediaPlayerManager.stateCallback = null
        } //播放完成监听
        player.setOnErrorListener { mp, what, extra ->
            stateCallback.invoke(MediaPlayState.ERROR)
            mp.reset()
            this@MediaPlayerManager.stateCallback = null
            return@setOnErrorListener true
        } //错误监听
        mediaPlayer = player
    }

    fun playMeetingVoice(context: Context) {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
        }
        // Plays the bundled meeting sound; any previous player is only stopped, not released, and
        // stateCallback is not notified.
        mediaPlayer = MediaPlayer.create(context, R.raw.meeting)?.apply {
            setOnCompletionListener {
            }
        }?.apply {
            start()
        }
    }

    fun stop(){
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
