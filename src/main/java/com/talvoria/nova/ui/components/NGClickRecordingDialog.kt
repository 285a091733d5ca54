/*
 * Shows a one-button voice recording dialog and returns the finished audio through callBack.
 * Tapping recordingButton calls audioRecordManager.startRecord() or stopRecord(), chosen by
 * recordingStatus. The listener from getAudioRecordListener reacts to the recorder: onStartRecord
 * sets the status to 1, starts the setTime timer and turns the button into a finish button.
 * onFinish produces a .wav Uri and name, hands them with recordTime to callBack and dismisses the
 * dialog.
 */
package com.talvoria.nova.ui.components

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import androidx.core.net.toUri
import com.af.audio.IAudioRecordListener
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgDialogClickRecordingBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * callBack receives the audio Uri, recordTime as a Long and the file's display name.
 */
class NGClickRecordingDialog(context: Context, private val callBack: (Uri, Long, String) -> Unit) :
    NGBaseRecordingDialog(context) {
    override val dialogBinding by lazy {
        ComponentNgDialogClickRecordingBinding.inflate(LayoutInflater.from(context), null, true)
    }

    /**
     *  recordingStatus
     *  0 : 准备录音
     *  1 : 正在录音
     *
     */
    private var recordingStatus: Int = 0

    private val serviceJob = Job()
    /**
     * The Main dispatcher lets the setTime coroutine update dialogBinding.time directly.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    private var task: Job? = null


    override fun getAudioRecordListener(): IAudioRecordListener = object : IAudioRecordListener {
            override fun initTipView() {
                NGLog.debug(TAG, "initTipView----")
            }

            override fun setTimeoutTipView(counter: Int) {
                // counter is the seconds left before recording stops.
                dialogBinding.timeOutShow.text =
                    "${counter}秒后将结束录音"
                NGLog.debug(TAG, "setTimeoutTipView----$counter")
            }

            override fun setRecordingTipView() {
                NGLog.debug(TAG, "setRecordingTipView----")
            }

            override fun setAudioShortTipView() {
                NGLog.debug(TAG, "setAudioShortTipView----")
            }

            override fun setCancelTipView() {
                NGLog.debug(TAG, "setCancelTipView----")
            }

            override fun destroyTipView() {
                NGLog.debug(TAG, "destroyTipView----")
            }

            override fun onStartRecord() {
                NGLog.debug(TAG, "onStartRecord----")
                task = serviceScope.launch { setTime(dialogBinding.time) }
                recordingStatus = 1
                dialogBinding.recordingButton.setBackgroundResource(R.drawable.ic_finish_record)
                dialogBinding.recordingButtonText.setText(R.string.finish_record)
            }

            override fun onFinish(uri: Uri, duration: Int) {
                val name: String
                val wavUri: Uri
                // A file: Uri is renamed on disk, e.g. /x/a.voice becomes /x/a.wav and name
                // becomes a.wav.
                if (uri.toString().startsWith("file")) {
                    val file = File(uri.path ?: "")
                    val wavFile = File((uri.path ?: "").replace(".voice", ".wav"))
                    name = wavFile.name
                    file.renameTo(wavFile)
                    wavUri = wavFile.toUri()
                } else {
                    // Other Uris keep their Uri and get the current millis followed by temp.wav as
                    // DISPLAY_NAME through the content resolver.
                    name = "${System.currentTimeMillis()}temp.wav"
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    context.contentResolver.insert(uri, values)
                    wavUri = uri
                }
                NGLog.debug(TAG, "AudioRecordViewVo.FINISH_AUDIO_RECORD----$wavUri")

                // The length passed on is recordTime, not the duration argument.
                callBack(wavUri, recordTime.toLong(), name)
                dismiss()
            }

            override fun onAudioDBChanged(db: Int) {
                NGLog.debug(TAG, "nAudioDBChanged----$db")
            }
        }

    override fun initView() {
        dialogBinding.recordingButton.setOnClickListener {
            when (recordingStatus) {
                0 -> audioRecordManager.startRecord()
                1 -> audioRecordManager.stopRecord()
                else -> {}
            }
        }

    }
}
