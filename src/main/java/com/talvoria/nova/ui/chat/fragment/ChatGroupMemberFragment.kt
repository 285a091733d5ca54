/*
 * Lets the user walk the organisation tree and forward to the first person picked. Tapping an
 * organisation loads its children through the view model. As soon as the adapter's selection holds
 * anyone, that contact is converted and handed to the hosting ChatChoiceActivity.
 */
package com.talvoria.nova.ui.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.nova.R
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ItemGroupMemberContactsBinding
import com.talvoria.nova.ui.chat.ChatChoiceActivity
import com.talvoria.nova.ui.chat.adapter.SelectContactsAdapter
import com.talvoria.nova.ui.chat.viewmodel.SelectContactsViewModel
import com.talvoria.nova.ui.componentadapter.SelectCallback

/**
 * 选择聊天中的“选择联系人”目的地（布局 item_group_member_contacts）：点机构进入下级，点人员即转发给他
 */
class ChatGroupMemberFragment : Fragment() {
    private val viewModel: SelectContactsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ItemGroupMemberContactsBinding.inflate(inflater, container, false).root as ViewGroup
        val adapter = SelectContactsAdapter(true).apply { isForward = true }
        adapter.selectCallback = object : SelectCallback<Contact> {
            // The true flag goes with every load, the same as the first load at the root.
            override fun onSelect(position: Int, t: Contact) = viewModel.fetchContactList(t.phId, true)
        }
        // Only the first value is used, so a single pick forwards at once, and an empty map does
        // nothing. The cast requires the host to be ChatChoiceActivity.
        adapter.selectLiveData.observe(viewLifecycleOwner) { picked ->
            picked.values.firstOrNull()?.let { (requireActivity() as ChatChoiceActivity).forwardContent(arrayListOf(ShortContactVo.fromContactVo(it))) }
        }
        root.addView(RecyclerView(requireContext()).apply {
            id = R.id.select_contacts_recyclerview; layoutManager = LinearLayoutManager(context); this.adapter = adapter
        })
        viewModel.contactList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.fetchContactList(SelectContactsViewModel.ORG_ROOT, true)
        return root
    }
}
