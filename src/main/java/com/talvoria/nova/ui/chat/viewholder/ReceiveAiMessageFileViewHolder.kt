/*
 * Binds a received file message in an AI chat row. It shows the file name, a size label and an
 * icon chosen by file name, along with the sender's head image and the message text. Tapping the
 * head image opens user details, and a long press on the file area opens the holder's dialog.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChatAiMessageReceiveFileBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.ChatFileIconUtil

class ReceiveAiMessageFileViewHolder(binding: ItemChatAiMessageReceiveFileBinding) : MessageViewHolder(binding.root), View.OnClickListener {
    var binding: ItemChatAiMessageReceiveFileBinding = binding

    init {
        binding.receiveFileLayout.setOnClickListener(this)
        binding.headImage.setOnClickListener(this)

        // Returning true consumes the long press, so no click fires after it.
        binding.receiveFileLayout.setOnLongClickListener { _ ->
            showDialog()
            true
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        binding.headImage.username = t.messageBean?.senderInfoBean?.userName?:""
        binding.headImage.setVisibility(if ((t.isShowHead)) View.VISIBLE else View.GONE)
        t.messageBean?.chatFileInfoBean?.let {
            binding.chatMessageFileName.setText(it.fileName)
            var fileSize: Double = 0.0
            try {
                // An empty size string becomes "0". A non-numeric string throws and is caught,
                // which leaves 0.0 and displays as 0.00K.
                fileSize = it.fileSize.ifEmpty {"0"}.toDouble()
            } catch (e: Exception){
                // 文件大小无法解析时按 0 显示
            }
            binding.chatMessageFileSize.setText(showFileSize(fileSize))
            binding.chatMessageFileType.setImageResource(ChatFileIconUtil.genChatFileIcon(it.fileName))
        }

        binding.userName.setText(t.messageBean?.msgContent)
    }

    fun showFileSize(fileSize: Double): String{
        // Sizes above 102400 bytes are shown in megabytes and all others in kilobytes, each to two
        // decimals. For example, 204800 gives 0.20M and 2048 gives 2.00K.
        if (fileSize > 100 * 1024){
            return String.format("%.2fM", (fileSize/1024/1024))
        } else {
            return String.format("%.2fK", (fileSize/1024))
        }
    }

    override fun onClick(v: View?) {
        val context = v?.context
        val view_id = v?.id
        if (view_id == R.id.receive_file_layout) {
            context?.let {
            }
        } else if (view_id == R.id.head_image){
            goToUserDetail()
        }
    }
}
