package com.talvoria.nova.ui.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.ItemGroupMemberContactsBinding

/**
 * 选择聊天中的“选择联系人”目的地（布局 item_group_member_contacts）
 */
class ChatGroupMemberFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemGroupMemberContactsBinding.inflate(inflater, container, false).root
    }
}
