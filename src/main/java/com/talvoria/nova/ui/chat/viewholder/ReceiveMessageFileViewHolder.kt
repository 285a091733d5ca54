/*
 * Binds a received file message in a chat row. It shows the file name, a size label parsed from
 * text and an icon chosen by file name, and it shows the sender's name only for group messages.
 * Tapping the file area opens PreviewFileActivity with the bound message's file name and id.
 * Tapping the head image opens user details, and a long press on the file area shows the holder's
 * dialog.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatMessageReceiveFileBinding
import com.talvoria.nova.ui.PreviewFileActivity
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.ChatFileIconUtil

class ReceiveMessageFileViewHolder(binding: ItemChatMessageReceiveFileBinding) : MessageViewHolder(binding.root), View.OnClickListener {
    var binding: ItemChatMessageReceiveFileBinding = binding

    init {
        binding.receiveFileLayout.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)

        binding.receiveFileLayout.setOnLongClickListener { _ ->
            showDialog()
            true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName?:""
        t.messageBean?.chatFileInfoBean?.let {
            binding.chatMessageFileName.setText(it.fileName)
            var fileSize: Double = 0.0
            try {
                // An empty size string becomes "0". An unparsable string leaves 0.0, which
                // displays as 0.00K.
                fileSize = it.fileSize.ifEmpty {"0"}.toDouble()
            } catch (e: Exception){
                // 文件大小无法解析时按 0 显示
            }
            binding.chatMessageFileSize.setText(showFileSize(fileSize))
            binding.chatMessageFileType.setImageResource(ChatFileIconUtil.genChatFileIcon(it.fileName))
        }

        // Comparing with true treats a null isGroup as a one-to-one chat, so the name is hidden.
        if (t.messageBean?.isGroup == true) {
            binding.userName.setText(t.messageBean?.fromUserName)
            binding.userName.visibility = View.VISIBLE
        } else {
            binding.userName.visibility = View.GONE
        }
    }

    fun showFileSize(fileSize: Double): String{
        // Anything above 102400 bytes switches to megabytes. For example, 5242880 gives 5.00M and
        // 51200 gives 50.00K.
        if (fileSize > 100 * 1024){
            return String.format("%.2fM", (fileSize/1024/1024))
        } else {
            return String.format("%.2fK", (fileSize/1024))
        }
    }

    override fun onClick(v: View?) {
        val view_id = v?.id
        if (view_id == R.id.receive_file_layout) {
            val context = v?.context
            context?.let {
                // The preview reads the inherited data at click time and is skipped when data, its
                // message bean or its file info is null.
                data?.messageBean?.chatFileInfoBean?.let { fileBean ->
                    val fileId = fileBean.fileId
                    PreviewFileActivity.startPreviewFile(it, fileName = fileBean.fileName, fileId = fileId)
                }
            }
        } else if (view_id == R.id.head_image){
            goToUserDetail()
        }
    }
}
