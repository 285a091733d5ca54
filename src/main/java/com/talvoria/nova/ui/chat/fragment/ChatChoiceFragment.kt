/*
 * Shows a chooser screen with two entry rows and a list of recent message records. Tapping a row
 * navigates to contact or group-chat selection, while tapping a record forwards the shared content
 * to that conversation. onCreateView inflates the binding, wires the rows, asks the view model to
 * query records, then observes its LiveData. The records observer rebuilds the list and the
 * loading observer drives the host activity's spinner.
 */
package com.talvoria.nova.ui.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.FragmentChatChoiceBinding
import com.talvoria.nova.ui.chat.ChatChoiceActivity
import com.talvoria.nova.ui.chat.viewmodel.ChatChoiceViewModel
import com.talvoria.nova.ui.homepage.adapter.MessageListAdapter

class ChatChoiceFragment:Fragment() {
    private lateinit var binding: FragmentChatChoiceBinding
    private val viewModel: ChatChoiceViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        binding = FragmentChatChoiceBinding.inflate(inflater, container, false)

        // Ties data-binding updates to the view's lifecycle rather than the fragment's, so they
        // stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        initChoiceView()
        // The query starts before the observers are attached; LiveData hands its latest value to a
        // new active observer, so a result that arrives early is still shown.
        initMessage()
        bindObserver()
        return binding.root
    }


    private fun initChoiceView() {
        binding.choiceChatGroup.receiveShareImage.setImageResource(R.drawable.ic_share_to_chat)
        binding.choiceChatGroup.receiveShareText.setText(R.string.choice_group_message)

        binding.choiceContactGroup.receiveShareImage.setImageResource(R.drawable.ic_share_to_message)
        binding.choiceContactGroup.receiveShareText.setText(R.string.choice_contact_message)


        binding.choiceContactGroup.root.setOnClickListener {
            enterSelectContactsView(it)
        }

        binding.choiceChatGroup.root.setOnClickListener {
            enterSelectGroupChatView(it)
        }

        // The back arrow finishes the whole host activity instead of popping the navigation stack.
        binding.groupMemberToolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
    }

    private fun enterSelectContactsView(view: View) {
        // The fragment's own arguments bundle is passed on unchanged, so the next screen gets the
        // same extras (null if there were none).
        findNavController().navigate(R.id.action_nav_chat_choice_to_chatGroupMemberFragment, arguments)
    }

    private fun enterSelectGroupChatView(view: View) {
        findNavController().navigate(R.id.action_chatChoiceFragment_to_selectGroupChatFragment, arguments)
    }

    private fun bindObserver() {

        viewModel.messageRecordLiveData.observe(viewLifecycleOwner) {
            showMessageRecordList(it)
        }

        // The cast throws if the host activity is not an NGBaseActivity.
        val activity = requireActivity() as NGBaseActivity
        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) {
            activity.showLoading(it)
        }

    }

    private fun initMessage() {
        viewModel.queryMessageRecord()
    }

    private fun showMessageRecordList(it: List<MessageRecordListBean>) {
        // Each emission builds a new adapter that replaces the old one.
        val adapter = MessageListAdapter()
        // 设置adapter
        binding.choiceContactsRecyclerview.adapter = adapter
        // 绑定数据，添加数据会自动加载到view中
        adapter.submitList(it)
        // A group record becomes an ORG contact and any other record a PERSON contact, keyed by
        // toNo. Taps do nothing unless the host is a ChatChoiceActivity.
        adapter.clickTap = { item ->

            val contactVo = ShortContactVo(item.toNo, item.talkerName, if (item.isGroup) ContactNodeType.ORG else ContactNodeType.PERSON)
            val activity = requireActivity()
            if (activity is ChatChoiceActivity) {
                activity.forwardContent(arrayListOf(contactVo))
            }
        }
    }
}
