/*
 * Binds a received text message into its row. It fills in the text and the avatar initial, shows
 * the sender name only for group messages, and opens the user detail screen when the avatar is
 * tapped.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import com.talvoria.nova.databinding.ItemChatMessageReceiveTextBinding
import com.talvoria.nova.ui.chat.domain.MessageVo

class ReceiverMessageViewHolder(var itemBinding: ItemChatMessageReceiveTextBinding) :
    MessageViewHolder(itemBinding.root) {
    init {
        itemBinding.headImage.setOnClickListener { goToUserDetail() }
    }

    override fun showData(t: MessageVo) {
        super.showData(t)

        // If messageBean is null, only the base binding from super runs, and the row keeps
        // whatever its views showed before.
        t.messageBean?.run {
            itemBinding.run {
                headImage.visibility = if (t.isShowHead) View.VISIBLE else View.GONE
                messageContent.text = msgContent
                headImage.username = fromUserName.take(1)
                if (isGroup) {
                    userName.text = fromUserName
                    userName.visibility = View.VISIBLE
                } else {
                    userName.visibility = View.GONE
                }
            }

        }

    }
}
