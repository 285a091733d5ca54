/*
 * Shows group members as an avatar plus a nickname and diffs lists by jid. Each holder is an
 * anonymous BaseViewHolder that fills both views from the member's nick.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.nova.R
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.components.ProfileImageView

/**
 * 群成员列表（头像 + 昵称）
 */
class GroupMemberAdapter : ListAdapter<GroupMemberData, BaseViewHolder<GroupMemberData>>(ItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GroupMemberData> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_group_member, parent, false)
        return object : BaseViewHolder<GroupMemberData>(view) {
            override fun showData(t: GroupMemberData) {
                super.showData(t)
                // Both views are looked up again on every bind, and the avatar receives the nick
                // as its username.
                itemView.findViewById<ProfileImageView>(R.id.user_head).username = t.nick
                itemView.findViewById<TextView>(R.id.user_name).text = t.nick
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<GroupMemberData>, position: Int) {
        holder.showData(getItem(position))
    }

    class ItemCallback : DiffUtil.ItemCallback<GroupMemberData>() {
        /**
         * Two entries are the same member when their jid matches; content changes are detected by
         * data equality.
         */
        override fun areItemsTheSame(oldItem: GroupMemberData, newItem: GroupMemberData) = oldItem.jid == newItem.jid
        override fun areContentsTheSame(oldItem: GroupMemberData, newItem: GroupMemberData) = oldItem == newItem
    }
}
