/*
 * Binds one group chat row: it shows the group name in both the avatar and the text view, and
 * reports a tap on the row through the callback.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.View
import com.talvoria.app.shared.api.response.GroupChatVo
import com.talvoria.nova.databinding.ItemSelectGroupChatLayoutBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class SelectGroupViewHolder(
    val binding: ItemSelectGroupChatLayoutBinding,
    val callback: (GroupChatVo) -> Unit
) : BaseViewHolder<GroupChatVo>(binding.root),View.OnClickListener{
    init {
        binding.root.setOnClickListener (this)
    }

    override fun onClick(v: View) {
        // Null-checked, so a tap with no bound item does nothing.
        data?.let {
            callback.invoke(it)
        }
    }

    override fun showData(t: GroupChatVo) {
        super.showData(t)
        binding.selectGroupChatImage.username = t.groupName
        binding.selectGroupChatName.text = t.groupName
    }
}
