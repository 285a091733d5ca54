/*
 * Shows a sent file message, using MessageVo data from the MessageViewHolder base: the sender
 * avatar, file name, formatted size, type icon and read or send-error state. Tapping the file area
 * opens PreviewFileActivity with the file's name and id. A long press opens the base showDialog.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.nova.databinding.ItemChatMessageSendFileBinding
import com.talvoria.nova.ui.PreviewFileActivity
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.ChatFileIconUtil
import org.koin.java.KoinJavaComponent

class SendMessageFileViewHolder(
    var binding: ItemChatMessageSendFileBinding
) : MessageViewHolder(binding.root), View.OnClickListener {
    private val attachmentService: AttachmentService by KoinJavaComponent.inject(AttachmentService::class.java)
    init {
        binding.sendFileLayout.setOnClickListener(this)
        binding.sendFileLayout.setOnLongClickListener {
            showDialog()
            true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)

        binding.headImage.username =  t.messageBean?.senderInfoBean?.userName ?: ""
        binding.headImage.visibility = if (t.isShowHead) View.VISIBLE else View.GONE

        val messageBean = t.messageBean
        // Messages without file info stop here, after the avatar is set but before the file fields
        // and read state are updated.
        val chatFileInfo = messageBean?.chatFileInfoBean ?: return
        binding.chatMessageFileName.text = chatFileInfo.fileName
        var fileSize = 0.0
        try {
            // Empty or non-numeric size strings fall back to 0.0, which shows as "0.00K".
            fileSize = (chatFileInfo.fileSize.takeIf { it.isNotEmpty() } ?: "0").toDouble()
        }catch (e: Exception){}
        binding.chatMessageFileSize.text = showFileSize(fileSize)
        binding.chatMessageFileType.setImageResource(ChatFileIconUtil.genChatFileIcon(chatFileInfo.fileName))
        sendReadOrSendError(binding.chatMessageUnread,binding.messageSendError)
    }

    fun showFileSize(fileSize:Double):String{
        // Treating the size as bytes, the cutoff is 102400. For example, 204800 gives "0.20M" and
        // 51200 gives "50.00K". The decimal separator follows the default locale.
        val sizeStr: String = if (fileSize > 100.0 * 1024.0) {
            String.format("%.2fM", (fileSize/1024/1024))
        } else {
            String.format("%.2fK", (fileSize/1024))
        }
        return sizeStr
    }

    override fun onClick(v: View?) {
        v?.context?.let { ctx ->
            val messageBean = data?.messageBean
            // This returns from onClick altogether when the message has no file info, so no
            // preview opens.
            val chatFileInfo = messageBean?.chatFileInfoBean ?: return
            val fileId = chatFileInfo.fileId
            PreviewFileActivity.startPreviewFile(ctx, fileName = chatFileInfo.fileName, fileId = fileId)
        }
    }
}
