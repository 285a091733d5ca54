/*
 * Binds an outgoing video message: the sender name, a 160dp rounded first-frame thumbnail that
 * Glide loads from the file URL with a rewritten host and appended query parameters, and the read
 * and send-error indicators from the base class. Tapping the thumbnail shows a loading dialog and
 * asks AttachmentService for a preview on the item view's auto-disposed coroutine scope. On the
 * main thread it then either posts a ChatDownloadMessage with the original URL to the event bus or
 * shows a toast, and dismisses the dialog. A long press opens the base class dialog.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatMessageSendVideoBinding
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.NGEventBus
import com.talvoria.nova.utils.dp2px

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

class SendMessageVideoViewHolder(var binding: ItemChatMessageSendVideoBinding) :
    MessageViewHolder(binding.root), View.OnClickListener {

    /**
     * Resolved lazily through Koin, so the lookup happens on first use rather than when the holder
     * is built.
     */
    private val attachmentService: AttachmentService by KoinJavaComponent.inject(AttachmentService::class.java)


    init {
        binding.sendImageIv.setOnClickListener(this)
        // Returning true consumes the long press, so the click listener does not also fire.
        binding.sendImageIv.setOnLongClickListener{
            showDialog()
            return@setOnLongClickListener true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        // Falls back to an empty name when any link in the sender chain is null.
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName?:""
        // Glide is only called when both the message and its file info exist.
        t.messageBean?.let {msg->
            msg.chatFileInfoBean?.let {fileInfo->
                Glide.with(binding.sendImageIv)
                    .setDefaultRequestOptions(
                        RequestOptions()
                            .frame(0)//取视频第一帧作为缩略图
                            .override(dp2px(itemView.context, 160f), dp2px(itemView.context, 160f))
                            .transform(
                                CenterCrop(),
                                RoundedCorners(itemView.resources.getDimension(R.dimen.dialog_corner_radius).toInt())
                            )
                    )
                    .load(
                        t.messageBean?.chatFileInfoBean?.fileUrl?.replace(
                            "http://203.0.113.24",
                            "http://192.168.6.18"
                        ) + "&notExistFileReload=1&asrCode="+fileInfo.fileId+"&fileName="+fileInfo.fileName +"&isAttachPhid=1&dbToken=" + t.messageBean?.accountNo
                    )
                    .into(binding.sendImageIv)
            }
        }
        sendReadOrSendError(binding.chatMessageUnread, binding.messageSendError)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        showLoadingDialog()
        itemView.autoDisposeScope.launch {
            // Reads the currently bound item when the coroutine runs; a missing message or file
            // info ends it without a request.
            val messageVo = data ?: return@launch
            val bean = messageVo.messageBean ?: return@launch
            val fileInfoBean = bean.chatFileInfoBean ?: return@launch
            // Returns a StatusOr; only the Success case carries the value holding oriUrl.
            val result = attachmentService.attachmentFilePreview(
                fileInfoBean.fileId,
                fileInfoBean.fileName
            )
            // Switches to the main thread because the toast and the dialog dismissal touch views.
            withContext(Dispatchers.Main){
                if (result is StatusOr.Success ) {
                    val oriUrl = result.value.oriUrl
                    NGLog.debug(
                        "SendMessageViewHolder",
                        "url=$oriUrl"
                    )
                    val message =
                        ChatDownloadMessage(oriUrl, MessageType.FILE)
                    NGEventBus.getInstance().post(message)
                }else{
                    Toast.makeText(itemView.context,"下载失败",Toast.LENGTH_SHORT).show()
                }
                // Placed after both branches, so the dialog closes whether the preview succeeded
                // or failed.
                dismissLoadingDialog()
            }
        }
    }
}
