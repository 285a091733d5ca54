/*
 * Lists the user's chat groups and reacts to a tap depending on the host. Inside
 * ChatChoiceActivity the group is handed back as a forwarding target; elsewhere it opens
 * ChatMessageActivity for that group. The view model loads the list and drives the progress bar
 * and toasts through LiveData observed on the view lifecycle.
 */
package com.talvoria.nova.ui.chat.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.FragmentSelectGroupChatBinding
import com.talvoria.nova.ui.chat.ChatChoiceActivity
import com.talvoria.nova.ui.chat.ChatMessageActivity
import com.talvoria.nova.ui.chat.adapter.SelectGroupChatAdapter
import com.talvoria.nova.ui.chat.viewmodel.SelectGroupChatViewModel

/**
 * 选择群聊：通讯录进入时打开群聊，选择聊天（ChatChoiceActivity）进入时转发到该群
 */
class SelectGroupChatFragment : Fragment() {
    private lateinit var binding: FragmentSelectGroupChatBinding
    private val viewModel: SelectGroupChatViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectGroupChatBinding.inflate(inflater, container, false)
        // Lets data-bound expressions in the layout follow LiveData, stopping when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.selectGroupChatToolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        val adapter = SelectGroupChatAdapter()
        adapter.callback = { group ->
            val activity = requireActivity()
            if (activity is ChatChoiceActivity) {
                // The group name fills both name fields, and the node type is ORG.
                activity.forwardContent(arrayListOf(ShortContactVo(group.groupName, group.groupName, ContactNodeType.ORG)))
            } else {
                // fromName and fromTo both carry the group name.
                startActivity(Intent(activity, ChatMessageActivity::class.java)
                    .putExtra("fromName", group.groupName).putExtra("fromTo", group.groupName))
            }
        }
        binding.choiceContactsRecyclerview.adapter = adapter
        // A null list is shown as empty.
        viewModel.chatGroupListResp.observe(viewLifecycleOwner) { adapter.submitList(it.list.orEmpty()) }
        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.showToastLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // The query runs each time the view is created, including when it comes back from the back
        // stack.
        viewModel.queryChatGroupList()
        return binding.root
    }
}
