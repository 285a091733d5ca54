/*
 * Shows chat messages, choosing a layout and view holder for each message from its type value.
 * ListAdapter diffs submitted lists by id and equality. getItemViewType passes the message type
 * through as the view type, and onCreateViewHolder maps it to a binding and holder pair. Binding
 * stores the position in the holder before the message is shown.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.nova.databinding.*
import com.talvoria.nova.ui.chat.domain.*
import com.talvoria.nova.ui.chat.viewholder.*
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

/**
 * 聊天消息列表适配器，按消息类型选择 ViewHolder
 */
class ChatMessageAdapter : ListAdapter<MessageVo, BaseViewHolder<MessageVo>>(object : DiffUtil.ItemCallback<MessageVo>() {
    /**
     * The same id means the same message, so a changed message updates in place rather than being
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: MessageVo, newItem: MessageVo) = oldItem.id == newItem.id
    /**
     * Relies on MessageVo equality, so a change in any compared field triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: MessageVo, newItem: MessageVo) = oldItem == newItem
}) {
    // Because the message type doubles as the view type, holders are recycled only between
    // messages of the same type.
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageVo> {
        val inflater = LayoutInflater.from(parent.context)
        // Any type not listed here, including unknown values, falls back to the sent-text layout.
        return when (viewType) {
            SEND_IMAGE_MESSAGE -> SendMessageImageViewHolder(ItemChatMessageSendImageBinding.inflate(inflater, parent, false))
            RECEIVED_IMAGE_MESSAGE -> ReceiveMessageImageViewHolder(ItemChatMessageReceiveImageBinding.inflate(inflater, parent, false))
            SEND_VOICE_MESSAGE -> SendMessageVoiceViewHolder(ItemChatMessageSendVoiceBinding.inflate(inflater, parent, false))
            RECEIVED_VOICE_MESSAGE -> ReceiveMessageVoiceViewHolder(ItemChatMessageReceiveVoiceBinding.inflate(inflater, parent, false))
            SEND_FILE_MESSAGE -> SendMessageFileViewHolder(ItemChatMessageSendFileBinding.inflate(inflater, parent, false))
            RECEIVED_FILE_MESSAGE -> ReceiveMessageFileViewHolder(ItemChatMessageReceiveFileBinding.inflate(inflater, parent, false))
            SEND_VIDEO_MESSAGE -> SendMessageVideoViewHolder(ItemChatMessageSendVideoBinding.inflate(inflater, parent, false))
            RECEIVE_VIDEO_MESSAGE -> ReceiveMessageVideoViewHolder(ItemChatMessageReceiveVideoBinding.inflate(inflater, parent, false))
            RECEIVE_AI_FILE_MESSAGE -> ReceiveAiMessageFileViewHolder(ItemChatAiMessageReceiveFileBinding.inflate(inflater, parent, false))
            SUBJECT -> MessageTitleViewHolder(ItemChatMessageTimeBinding.inflate(inflater, parent, false))
            RECEIVED_TEXT_MESSAGE -> ReceiverMessageViewHolder(ItemChatMessageReceiveTextBinding.inflate(inflater, parent, false))
            else -> SendMessageViewHolder(ItemChatMessageSendTextBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<MessageVo>, position: Int) {
        // pos is set before showData so the holder already knows its position while drawing.
        holder.pos = position
        holder.showData(getItem(position))
    }
}
