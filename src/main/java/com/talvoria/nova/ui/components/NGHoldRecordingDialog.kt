/*
 * A dialog driven by press-and-hold voice button events turns recorder callbacks into tip popups
 * and hands the result to callBack when recording ends. Button events (start, stop, will-cancel,
 * continue) go to audioRecordManager. The recorder reports back through the listener from
 * getAudioRecordListener. Each of that listener's methods packs an AudioRecordViewVo type code,
 * and showRecordView dispatches on that code. Cancel and finish are the only branches that invoke
 * callBack and then close the dialog.
 */
package com.talvoria.nova.ui.components

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import com.af.audio.IAudioRecordListener
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ComponentNgDialogHoldRecordingBinding
import com.talvoria.nova.ui.chat.view.AudioRecordPopView
import com.talvoria.nova.ui.chat.viewmodel.AudioRecordViewVo
import com.talvoria.nova.utils.PermissionUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NGHoldRecordingDialog(context: Context, private val callBack: (uri: Uri?, time: Long, displayName: String) -> Unit) :
    NGBaseRecordingDialog(context),
    RecordAudioButton.OnVoiceButtonCallBack {

    private val viewBinding by lazy {
        ComponentNgDialogHoldRecordingBinding.inflate(LayoutInflater.from(context), null, true)
    }

    /**
     * Handle of the coroutine launched in onStartRecord, kept so that onStopRecord can cancel it.
     */
    private var task: Job? = null
    private val serviceJob = Job()
    /**
     * Coroutines launched here run on the main thread as children of serviceJob.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)


    override val dialogBinding: ComponentNgDialogHoldRecordingBinding
        get() = viewBinding

    override fun getAudioRecordListener(): IAudioRecordListener {
        // Each callback except onStartRecord maps to one type code. The time passed to onFinish is
        // carried as value, but the finish branch does not read it.
        return object : IAudioRecordListener {
            override fun onStartRecord() {}
            override fun initTipView() {
                showRecordView(AudioRecordViewVo(type = 0))
            }

            override fun setTimeoutTipView(time: Int) {
                showRecordView(
                    AudioRecordViewVo(
                        type = 1,
                        value = time
                    )
                )
            }

            override fun setRecordingTipView() {
                showRecordView(AudioRecordViewVo(type = 2))
            }

            override fun setAudioShortTipView() {
                showRecordView(AudioRecordViewVo(type = 3))
            }

            override fun setCancelTipView() {
                showRecordView(AudioRecordViewVo(type = 4))
            }

            override fun destroyTipView() {
                showRecordView(AudioRecordViewVo(type = 5))
            }

            override fun onFinish(audioUri: Uri?, time: Int) {
                showRecordView(AudioRecordViewVo(uri = audioUri, value = time, type = 8))
            }

            override fun onAudioDBChanged(db: Int) {
                showRecordView(AudioRecordViewVo(value = db, type = 7))
            }

        }
    }

    // type: 0 normal, 1 timeout, 2 recording, 3 too short, 4 cancel, 5 hide tip, 7 volume, 8 finished
    private fun showRecordView(audioRecordViewVo: AudioRecordViewVo) {
        val instance = AudioRecordPopView.instance
        when (audioRecordViewVo.type) {
            0 -> {

                instance.showNormalTipView(rootView = dialogBinding.root)
            }
            2 -> {
                instance.showRecordingTipView()
            }
            // Reports (null, 0, "") to callBack so the caller receives no recording, then closes
            // the dialog.
            4 -> {
                instance.showCancelTipView()
                callBack.invoke(null, 0, "")
                dismiss()
            }
            1 -> {
                instance.showTimeOutTipView(audioRecordViewVo.value)
            }
            // A file uri is renamed on disk from .voice to .wav, and the uri is rebuilt from the
            // new file; for example, /x/a.voice becomes /x/a.wav with display name a.wav. Any
            // other uri keeps its location and gets only a timestamped display name through the
            // content resolver. A null uri also takes that second branch because its string is
            // "null", so no update runs and callBack receives null.
            8 -> {
                var audioUri = audioRecordViewVo.uri
                var displayName: String
                if (audioUri.toString().startsWith("file")) {
                    val path = audioUri?.path ?: ""
                    val tempFile = File(path)
                    val endFile = File(path.replace(".voice", ".wav"))
                    displayName = endFile.name
                    tempFile.renameTo(endFile)
                    audioUri = Uri.fromFile(endFile)
                } else {
                    displayName = "${System.currentTimeMillis()}temp.wav"
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    if (audioUri != null) {
                        context.contentResolver.update(audioUri, contentValues, null, null)
                    }
                }
                NGLog.debug(getTAG(), "AudioRecordViewVo.FINISH_AUDIO_RECORD----$audioUri")
                // The duration passed to callBack is recordTime, not the value carried in the
                // event.
                callBack.invoke(audioUri, recordTime, displayName)
                dismiss()
            }
            5 -> {
                instance.hideTipView()
            }
            7 -> {
                instance.updateCurrentVolume(audioRecordViewVo.value)
            }
            3 -> {
                instance.showRecordTooShortTipView()
            }
        }
    }

    /**
     * Without the RECORD_AUDIO permission the press is ignored: no recording starts and no
     * coroutine is launched.
     */
    override fun onStartRecord() {
        if (PermissionUtil.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            audioRecordManager.startRecord()
            task = serviceScope.launch {
                setTime(null)
            }
        }
    }

    override fun onStopRecord() {
        audioRecordManager.stopRecord()
        // task is still null if the start was skipped for lack of permission, hence the safe call.
        task?.cancel()
    }

    override fun onWillCancelRecord() {
        audioRecordManager.willCancelRecord()
    }

    override fun onContinueRecord() {
        audioRecordManager.continueRecord()
    }

    override fun dismiss() {
        // Clearing the listener after closing means later recorder events no longer reach this
        // dialog's showRecordView.
        super.dismiss()
        audioRecordManager.setAudioRecordListener(null)
    }
}
