/*
 * Lists group chats as rows that each pass the tapped group to one shared callback. Every holder
 * is given the callback when it is created.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvoria.app.shared.api.response.GroupChatVo
import com.talvoria.nova.databinding.ItemSelectGroupChatLayoutBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class SelectGroupChatAdapter :
    ListAdapter<GroupChatVo, BaseViewHolder<GroupChatVo>>(ItemCallback()) {

    /**
     * Must be set before the first holder is created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: (GroupChatVo) -> Unit

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<GroupChatVo> {
        return SelectGroupViewHolder(
            ItemSelectGroupChatLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false),
            callback
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<GroupChatVo>, position: Int) {
        holder.showData(getItem(position))
    }

    class ItemCallback : DiffUtil.ItemCallback<GroupChatVo>() {
        /**
         * Both checks use GroupChatVo equality, so any change to an item is treated as a new item,
         * not an updated one.
         */
        override fun areItemsTheSame(oldItem: GroupChatVo, newItem: GroupChatVo) = oldItem == newItem
        override fun areContentsTheSame(oldItem: GroupChatVo, newItem: GroupChatVo) = oldItem == newItem
    }
}
