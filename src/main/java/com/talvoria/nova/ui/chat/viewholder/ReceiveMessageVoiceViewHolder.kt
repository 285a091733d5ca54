/*
 * Binds a received voice message row in a chat list and plays its audio when tapped. showData sets
 * the avatar name and a label built from the file info's fileSize, and shows the sender name only
 * in group chats. A tap on the play area runs showVoice, which shows a loading dialog, checks the
 * attachment preview, downloads the file and writes it to a local path unless a file already
 * exists there. The path then goes to playMedia, which starts or stops the row's frame animation
 * as the shared player reports its state.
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
import com.talvoria.nova.databinding.ItemChatMessageReceiveVoiceBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.MediaPlayState
import com.talvoria.nova.utils.MediaPlayerManager
import com.talvoria.nova.utils.generateFileName
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class ReceiveMessageVoiceViewHolder(var binding: ItemChatMessageReceiveVoiceBinding) :
    MessageViewHolder(binding.root), View.OnClickListener {

    private val fileService: FileService by inject(FileService::class.java)

    private val attachmentService: AttachmentService by inject(AttachmentService::class.java)
    private val mediaPlayerManager: MediaPlayerManager by inject(MediaPlayerManager::class.java)
    /**
     * The play icon's frame animation, driven only by playMedia's state callback; the cast
     * requires the layout's drawable to be an AnimationDrawable.
     */
    val anim = binding.audioIv.drawable as AnimationDrawable
    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName ?: ""
        t.messageBean?.chatFileInfoBean?.also {
            // Shows only the integer part of fileSize; text that is not a number becomes 0.
            binding.messageContent.text = (it.fileSize.toDoubleOrNull()?.toInt() ?: 0).toString() + "``"
            val emms = it.fileSize.toDoubleOrNull()?.toInt() ?: 0
            // Label width is clamped to 2..10 ems: "14.7" gives 14, then 10; "1" gives 2;
            // unparsable text gives 0, then 2.
            val max = emms.coerceAtMost(10)
            val min = max.coerceAtLeast(2)
            binding.messageContent.setEms(min)
        }

        if (t.messageBean?.isGroup == true) {
            binding.userName.visibility = View.VISIBLE
            binding.userName.text = t.messageBean?.fromUserName
        } else {
            binding.userName.visibility = View.GONE
        }
    }

    private fun showVoice() {
        // Returns silently, before any dialog, if the holder has no bound message or file info.
        val currentMessage = data ?: return
        val messageBean = currentMessage.messageBean ?: return
        val chatFileInfoBean = messageBean.chatFileInfoBean ?: return

        showLoadingDialog()
        // The coroutine is bound to this item view's scope, so it ends when the view is disposed.
        itemView.autoDisposeScope.launch {
            val previewFile =
                attachmentService.attachmentFilePreview(
                    chatFileInfoBean.fileId, chatFileInfoBean.fileName
                )

            // The download only happens after a successful preview lookup; otherwise a handler
            // runs on the main thread.
            if (previewFile !is StatusOr.Success) {
                withContext(
                    Dispatchers.Main,
                    ReceiveMessageVoiceViewHolderShowVoiceClosure1x3(this@ReceiveMessageVoiceViewHolder)
                )
            } else {
                when (val dw =
                    fileService.downloadFile(chatFileInfoBean.fileUrl, null)) {
                    is StatusOr.Success -> {

                        val outFile = generateFileName(
                            itemView.context,
                            chatFileInfoBean.fileName,
                            MessageType.AUDIO.name
                        )
                        // A file already at the generated path is played as is, and the downloaded
                        // flow is never collected.
                        if (outFile.exists()) {
                            playMedia(outFile.path)
                        } else {

                        var outputStream: FileOutputStream? = null
                        try {

                            val os = FileOutputStream(outFile)
                            outputStream = os
                            // Each chunk the flow emits is written in arrival order before the
                            // stream is flushed.
                            dw.value.collect {
                                os.write(it)
                            }
                            os.flush()
                            playMedia(outFile.path)

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // The partial file is removed so a later tap does not find it at the
                            // exists check and play a truncated file.
                            outFile.delete()
                        } finally {
                            // The stream is null here if the FileOutputStream constructor threw,
                            // so only an opened stream is closed.
                            outputStream?.close()

                        }
                        }

                    }

                    is StatusOr.Error -> {
                        withContext(
                            Dispatchers.Main,
                            ReceiveMessageVoiceViewHolderShowVoiceClosure1x2(this@ReceiveMessageVoiceViewHolder)
                        )
                    }
                }
            }


            // Runs after every branch, including both failure handlers, on the main thread.
            withContext(
                Dispatchers.Main,
                ReceiveMessageVoiceViewHolderShowVoiceClosure1x4(this@ReceiveMessageVoiceViewHolder)
            )
        }
    }

    init {
        binding.audioPlayLayout.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)
        // Returning true consumes the long press, so the click listener does not also start
        // playback.
        binding.audioPlayLayout.setOnLongClickListener {
            showDialog()
            return@setOnLongClickListener true
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.audio_play_layout -> {
                showVoice()
            }
            R.id.head_image -> {
                goToUserDetail()
            }
            else -> {
            }
        }
    }


    private suspend fun playMedia(path: String) {
        // Runs on the main thread because the state callback starts and stops the animation view.
        withContext(Dispatchers.Main) {
            mediaPlayerManager.playMediaPlay(path) {
                NGLog.debug(getTAG(this), "state=" + it)
                when (it) {
                    MediaPlayState.START -> {
                        anim.start()//开始播放动画
                    }
                    MediaPlayState.COMPLETION -> {

                        anim.stop()//停止播放动画
                    }
                    MediaPlayState.STOP -> {
                        anim.stop()//停止播放动画
                    }
                    MediaPlayState.ERROR -> {
                        anim.stop()//停止播放动画
                        // On an error the file is only scheduled for removal when the JVM exits,
                        // so it stays at its path until then.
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
