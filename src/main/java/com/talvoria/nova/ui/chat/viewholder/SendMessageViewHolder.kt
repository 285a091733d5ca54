/*
 * Binds an outgoing text message: it shows or hides the avatar according to isShowHead, fills in
 * the text, the sender name and the status indicators, and opens the user detail when the avatar
 * is tapped.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View

import com.talvoria.nova.databinding.ItemChatMessageSendTextBinding
import com.talvoria.nova.ui.chat.domain.MessageVo

class SendMessageViewHolder (var itemBinding: ItemChatMessageSendTextBinding) :
    MessageViewHolder(itemBinding.root) {

    init {
        itemBinding.headImage.setOnClickListener {
            goToUserDetail()
        }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)
        // When messageBean is null, none of these views are updated, including the status
        // indicators.
        t.messageBean?.let {
            itemBinding.headImage.visibility = if(t.isShowHead) View.VISIBLE else View.GONE
            itemBinding.messageContent.text = it.msgContent
            itemBinding.headImage.username = it.fromUserName
            sendReadOrSendError(itemBinding.chatMessageUnread, itemBinding.messageSendError)
        }

    }
}
