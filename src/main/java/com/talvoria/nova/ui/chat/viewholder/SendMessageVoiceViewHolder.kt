/*
 * Renders an outgoing voice-message row in the chat list and plays its audio when tapped. showData
 * fills in the sender name, the length label and the read or error markers. A tap on the play area
 * runs showVoice, which checks the attachment preview, downloads the file, caches it to a local
 * file and passes the path to playMedia. playMedia starts and stops the speaker animation as the
 * player reports its state. A long press opens a dialog, and a tap on the avatar opens the user
 * detail.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.app.shared.service.FileService
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ItemChatMessageSendVoiceBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.MediaPlayState
import com.talvoria.nova.utils.MediaPlayerManager
import com.talvoria.nova.utils.generateFileName
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class SendMessageVoiceViewHolder(var binding: ItemChatMessageSendVoiceBinding) :
        MessageViewHolder(binding.root), View.OnClickListener {

    /**
     * The three services are injected lazily through Koin, so each is resolved on first use rather
     * than when the holder is built.
     */
    private val fileService: FileService by KoinJavaComponent.inject(FileService::class.java)

    private val mediaPlayerManager: MediaPlayerManager by KoinJavaComponent.inject(MediaPlayerManager::class.java)

    private val attachmentService: AttachmentService by KoinJavaComponent.inject(AttachmentService::class.java)

    /**
     * The icon's drawable must be an AnimationDrawable, or this cast throws when the holder is
     * constructed.
     */
    private val anim = binding.audioIv.drawable as AnimationDrawable

    init {
        binding.audioPlayLayout.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)
        binding.audioPlayLayout.setOnLongClickListener {
            showDialog()
            return@setOnLongClickListener true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName.orEmpty()
        t.messageBean?.let {
            it.chatFileInfoBean?.let { chatFileInfoBean ->
                binding.messageContent.text = "${chatFileInfoBean.fileSize}``"
                // fileSize is read as an integer and clamped to 2..10 ems, so the bubble width
                // follows the value. For example, "25" gives 10, "5" gives 5, and a non-numeric
                // value gives 0, which becomes 2.
                binding.messageContent.setEms((chatFileInfoBean.fileSize.toIntOrNull() ?: 0).coerceAtMost(10).coerceAtLeast(2))
            }
        }

        sendReadOrSendError(binding.chatMessageUnread, binding.messageSendError)
    }

    private fun showVoice() {
        val chatFileInfoBean = data?.messageBean?.chatFileInfoBean ?: return
        showLoadingDialog()
        // The work runs in the view's autoDispose scope, so it is cancelled when the item view
        // goes away.
        itemView.autoDisposeScope.launch {
            // The labelled run lets each failure path leave early and still reach the final
            // main-thread block at the end.
            run run@{
                when (attachmentService.attachmentFilePreview(chatFileInfoBean.fileId, chatFileInfoBean.fileName)) {
                    is StatusOr.Success -> {
                    }
                    else -> {
                        // If the preview check does not succeed, this main-thread step runs and
                        // the download is never attempted.
                        withContext(
                                Dispatchers.Main,
                                SendMessageVoiceViewHolderShowVoiceClosure1x3(this@SendMessageVoiceViewHolder)
                        )
                        return@run
                    }
                }

                val sr = fileService.downloadFile(chatFileInfoBean.fileUrl, null)
                when (sr) {
                    is StatusOr.Success -> {
                    }
                    else -> {
                        // The main-thread step runs only for an Error result. Any other
                        // non-success result leaves the block silently.
                        if (sr is StatusOr.Error)
                            withContext(
                                    Dispatchers.Main,
                                    SendMessageVoiceViewHolderShowVoiceClosure1x2(this@SendMessageVoiceViewHolder)
                            )
                        return@run
                    }
                }
                // The local path comes from the file name and the AUDIO type.
                val file =
                        generateFileName(itemView.context, chatFileInfoBean.fileName, MessageType.AUDIO.name)
                // An existing local copy is played as is, and the stream just downloaded is not
                // written.
                if (file.exists()) {
                    playMedia(file.path)
                    return@run
                }

                // Write the downloaded bytes to the local file, then play it
                var outputStream: OutputStream? = null
                try {
                    outputStream = FileOutputStream(file)
                    // sr is known to be Success here, because every other result has already left
                    // the block. Each emitted chunk is appended to the file in order.
                    sr.value.collect {
                        (outputStream as FileOutputStream).write(it)
                    }
                    outputStream.flush()
                    playMedia(file.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A partly written file is deleted, so a later tap does not find it through
                    // the exists check and play a truncated copy.
                    file.delete()
                } finally {
                    outputStream?.close()
                }
            }
            // This step runs after every path through the run block, whether it succeeded or
            // failed.
            withContext(
                    Dispatchers.Main,
                    SendMessageVoiceViewHolderShowVoiceClosure1x4(this@SendMessageVoiceViewHolder)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.audio_play_layout -> showVoice()
            R.id.head_image -> goToUserDetail()
        }

    }

    private suspend fun playMedia(path: String) {
        // The player is driven on the main thread because its callbacks touch the animation
        // drawable.
        withContext(Dispatchers.Main) {
            mediaPlayerManager.playMediaPlay(path) { state ->
                NGLog.debug(getTAG(), "state=$state")
                when (state) {
                    MediaPlayState.START -> {
                        anim.start()
                    }
                    MediaPlayState.COMPLETION -> {
                        anim.stop()
                    }
                    MediaPlayState.STOP -> {
                        anim.stop()
                    }
                    MediaPlayState.ERROR -> {
                        anim.stop()
                        // On a player error, the file is only marked for deletion when the JVM
                        // exits. It is not removed right away.
                        itemView.autoDisposeScope.launch {
                            File(path).deleteOnExit()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
