/*
 * Voice message recording state for the chat screen, driven by a shared recording manager. On
 * construction it creates an audio cache directory and gives the manager that save path, the
 * maximum duration and this object as its listener. The screen calls the start, stop, will-cancel
 * and continue methods, and the manager reports back through the listener methods. Each callback
 * becomes an AudioRecordViewVo with a numeric type code, posted to one LiveData that the screen
 * observes. Clearing the view model detaches it from the manager.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.af.audio.AudioRecordManager
import com.af.audio.IAudioRecordListener
import com.talvoria.app.shared.dao.platform.NGLog
import java.io.File

class ChatMessageAudioRecordViewModel(application: Application) : AndroidViewModel(application),
    IAudioRecordListener {
    private val MAX_VOICE_TIME = 60

    private val AUDIO_DIR_NAME = "audio_cache"
    /**
     * Lives under the app's external cache directory and is created in init if it does not exist.
     */
    private var mAudioDir: File = File(application.externalCacheDir, AUDIO_DIR_NAME)
    private val mListData: MutableList<File> = mutableListOf()

    val audioRecordViewLiveData: MutableLiveData<AudioRecordViewVo> = MutableLiveData()

    /**
     * Shared instance fetched lazily, but initAudioManager touches it during construction, so it
     * is obtained as soon as the view model is built.
     */
    private val audioRecordManager: AudioRecordManager by lazy {
        AudioRecordManager.getInstance(application.applicationContext)
    }

    /**
     * The directory is created before the manager is configured, so its path exists when it is
     * handed over as the save path.
     */
    init {
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs()
        }

        initAudioManager()
    }

    private fun initAudioManager() {
        audioRecordManager.apply {
            audioSavePath = mAudioDir.absolutePath
            maxVoiceDuration = MAX_VOICE_TIME
            // The listener is set to null again in onCleared, so the shared manager stops calling
            // into a cleared view model.
            audioRecordListener = this@ChatMessageAudioRecordViewModel
        }
    }

    fun startRecord() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName, "startRecord")
        audioRecordManager.startRecord()
    }

    fun stopRecord() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName, "stopRecord")
        audioRecordManager.stopRecord()
    }

    fun willCancelRecord() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "willCancelRecord")
        audioRecordManager.willCancelRecord()
    }

    fun continueRecord() {
        audioRecordManager.continueRecord()
    }

    override fun initTipView() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName, "initTipView")
        // Type codes posted by this class are 0 initial, 1 timeout countdown with the time in
        // value, 2 recording, 3 too short, 4 cancel, 5 destroy, 7 volume and 8 finished. Each
        // assignment uses setValue, so these callbacks must arrive on the main thread.
        audioRecordViewLiveData.value = AudioRecordViewVo(type = 0)
    }

    override fun onStartRecord() {
    }

    override fun setTimeoutTipView(time: Int) {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "setTimeoutTipView")
        audioRecordViewLiveData.value = AudioRecordViewVo(value = time, type = 1)
    }

    override fun setRecordingTipView() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "setRecordingTipView")
        audioRecordViewLiveData.value = AudioRecordViewVo(type = 2)
    }

    override fun setAudioShortTipView() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "setAudioShortTipView")
        audioRecordViewLiveData.value = AudioRecordViewVo(type = 3)
    }

    override fun setCancelTipView() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "setCancelTipView")
        audioRecordViewLiveData.value = AudioRecordViewVo(type = 4)
    }

    override fun destroyTipView() {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "destroyTipView")
        audioRecordViewLiveData.value = AudioRecordViewVo(type = 5)

    }

    override fun onFinish(uri: Uri?, value: Int) {
        NGLog.debug(ChatMessageAudioRecordViewModel::class.java.simpleName, "uri=${uri} $value")
        // Changes the current Vo in place and reposts it, so any earlier reference to that Vo also
        // sees the new fields. If nothing has been posted yet, the result is null and observers
        // receive null.
        audioRecordViewLiveData.value = audioRecordViewLiveData.value?.apply {
            type = 8
            this.uri = uri
            this.value = value
        }
    }

    override fun onAudioDBChanged(db: Int) {
        Log.w(ChatMessageAudioRecordViewModel::class.java.simpleName,
            "onAudioDBChanged $db")
        // Uses the same in-place update as onFinish, here with type 7 and the decibel level in
        // value.
        audioRecordViewLiveData.value = audioRecordViewLiveData.value?.apply {
            value = db
            type = 7
        }
    }

    override fun onCleared() {
        super.onCleared()
        audioRecordManager.audioRecordListener = null
    }
}
