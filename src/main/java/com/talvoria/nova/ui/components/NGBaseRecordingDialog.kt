/*
 * An abstract base for bottom-anchored, full-width recording dialogs built on AudioRecordManager.
 * Construction sets up the window, creates the audio cache folder under the external cache
 * directory, and sets the manager's save path and maximum duration. onCreate then installs the
 * subclass binding and calls initView. The subclass listener is set on the manager only while the
 * dialog is showing, and setTime drives an elapsed-time label from recordTime.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.af.audio.AudioRecordManager
import com.af.audio.IAudioRecordListener
import com.talvoria.nova.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

abstract class NGBaseRecordingDialog(context: Context) : Dialog(context, R.style.Dialog_FullScreen) {

    protected val TAG: String = this.javaClass.name
    protected var recordTime = 0L
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is declared before init, so it is already set when init creates the folder and
     * initAudioManager reads its path.
     */
    private var mAudioDir: File = File(context.externalCacheDir, AUDIO_DIR_NAME)
    protected val audioRecordManager: AudioRecordManager by lazy {
        AudioRecordManager.getInstance(context)
    }

    companion object {
        private const val AUDIO_DIR_NAME = "audio_cache" //录音文件存放路径

        private const val MAX_VOICE_TIME = 60  // 最大录音时长
    }

    abstract fun getAudioRecordListener(): IAudioRecordListener

    abstract val dialogBinding: ViewDataBinding

    init {
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.attributes = layoutParams
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.AnimBottom)
        }
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs()
        }
        initAudioManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is read here rather than in init because an overriding subclass property is
        // not yet initialized while this base constructor runs.
        setContentView(dialogBinding.root)
        // Back key and outside touches do not cancel the dialog.
        setCancelable(false)
        initView()
    }

    protected open fun initView() {

    }

    private fun initAudioManager() {
        audioRecordManager.let {
            it.setAudioSavePath(mAudioDir.absolutePath)
            it.setMaxVoiceDuration(MAX_VOICE_TIME)
        }
    }

    fun setMaxVoiceDuration(duration: Int): NGBaseRecordingDialog {
        audioRecordManager.setMaxVoiceDuration(duration)
        return this
    }

    override fun show() {
        super.show()
        // The listener is set after super.show and cleared in dismiss, so this dialog's listener
        // is on the manager only while it is showing.
        audioRecordManager.setAudioRecordListener(getAudioRecordListener())
    }

    override fun dismiss() {
        super.dismiss()
        audioRecordManager.setAudioRecordListener(null)
    }

    /**
     * This loops until the calling coroutine is cancelled, which delay observes. Each pass writes
     * recordTime on the main thread, adds one, then waits a second. recordTime is not reset here;
     * for example, 75 shows as 00:01:15.
     */
    suspend fun setTime(view: TextView?) {
        while (true) {
            withContext(Dispatchers.Main) {
                val hour = TimeUnit.SECONDS.toHours(recordTime).let {
                    if (it < 10) "0$it" else "$it"
                }

                val min = TimeUnit.SECONDS.toMinutes(recordTime).let {
                    if (it < 10) "0$it" else "$it"
                }

                val second = (recordTime % 60).let {
                    if (it < 10) "0$it" else "$it"
                }
                view?.text = "$hour:$min:$second"
            }
            recordTime++
            delay(1000)
        }
    }
}
