/*
 * Binds a message's time text into a heading row, removing today's date from it.
 */
package com.talvoria.nova.ui.chat.viewholder

import com.talvoria.nova.databinding.ItemChatMessageTimeBinding
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageTitleViewHolder(var binding: ItemChatMessageTimeBinding) :
    BaseViewHolder<MessageVo>(binding.root) {

    /**
     * Formatted once when the holder is built, so a holder still alive after midnight keeps
     * removing the earlier day's date.
     */
    val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())


    override fun showData(t: MessageVo) {
        super.showData(t)
        t.messageBean?.run {
            binding.chatMessageTimeTv.text = this.msgContent.replace(todayStr, "")
        }
    }
}
