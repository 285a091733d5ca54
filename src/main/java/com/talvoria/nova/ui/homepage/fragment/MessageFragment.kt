/*
 * Shows the conversation list screen. It pairs a RecyclerView of chats, fed by MessageViewModel's
 * message LiveData, with a ViewPager2 of favourite modules and a page indicator. onCreateView
 * inflates the binding, wires the toolbar menu, clears all notifications and requests the first
 * list load. onViewCreated then attaches the adapters and observers, because observers need the
 * view lifecycle owner. onResume refreshes module unread counts, reconnects and reloads favourite
 * modules each time the screen comes back.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentMessageBinding
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.chat.ChatMessageActivity
import com.talvoria.nova.ui.chat.SelectContactsActivity
import com.talvoria.nova.ui.components.ChatMessageMenuPopWindow
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.homepage.adapter.FavModuleAdapter
import com.talvoria.nova.ui.homepage.adapter.MessageListAdapter
import com.talvoria.nova.ui.homepage.viewModel.MessageViewModel
import com.talvoria.nova.ui.popwindow.PopWindowUtil
import com.talvoria.nova.utils.NavigationUtils
import com.talvoria.nova.utils.WatermarkManager

/**
 * 消息列表页
 */

class MessageFragment : Fragment(), View.OnClickListener {

    private lateinit var binding:FragmentMessageBinding
    val viewModel: MessageViewModel by viewModels()
    /**
     * Created once per fragment instance, so it outlives view recreation; initAdapter sets it on
     * each new RecyclerView.
     */
    private val adapter: MessageListAdapter = MessageListAdapter()
    private val favModuleAdapter: FavModuleAdapter by lazy {
        FavModuleAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        // Ties data binding updates to the view lifecycle rather than the fragment's, so they stop
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        NavigationUtils.setupWithNavController(this,binding.messageToolBar)

        binding.messageToolBar.setOnMenuItemClickListener {
            showPopup()
            true
        }

        // Cleared after the navigation setup so the toolbar keeps no navigation icon on this
        // screen.
        binding.messageToolBar.navigationIcon = null

        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()

        //显示水印
        WatermarkManager.setWaterMark(binding.waterMarkView)

        // The load starts before the observers exist; LiveData hands its latest value to an
        // observer when it attaches, so the first result is not lost.
        viewModel.getMessageList()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
        initObserve()
    }

    override fun onResume() {
        super.onResume()

        viewModel.queryModuleUnReadMessage()

        viewModel.reconnect()
        viewModel.queryFavModule()
    }

    private fun initObserve() {
        viewModel.messageListData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // Rebinds row 0 with the list size as a payload, so the first row is redrawn even if
            // the diff finds it unchanged.
            adapter.notifyItemChanged(0,it?.size)
            binding.contactRecyclerView.scrollToPosition(0)
            // A null list and an empty list both show the empty hint.
            if (it.isNullOrEmpty()) {
                binding.contactEmptyMsgHint.visibility = View.VISIBLE
            } else {
                binding.contactEmptyMsgHint.visibility = View.GONE
            }
        }

        // The listener is started before updateMessageIndex is observed; each emitted index is an
        // adapter position to rebind.
        viewModel.initMessageListener()
        viewModel.updateMessageIndex.observe(viewLifecycleOwner){ index ->
            adapter.notifyItemChanged(index)
        }

        viewModel.moduleEntityLiveData.observe(viewLifecycleOwner) {
            favModuleAdapter.submitList(it)
            //设置页数
            binding.indicatorView.count = favModuleAdapter.itemCount
        }

        // A module message change refreshes the host's unread badge, but only when the host is
        // MainHomeActivity, and then reloads the conversation list.
        viewModel.moduleMessageLiveData.observe(viewLifecycleOwner) {
            val activity = requireActivity()
            if(activity is MainHomeActivity){
                activity.unReadNoticeMessage()
            }
            viewModel.getMessageList()
        }

    }

    private fun showPopup() {
        val activity = requireActivity()
        val menu = ChatMessageMenuPopWindow(activity)
        // The fragment itself handles menu clicks; see onClick.
        menu.setMenuOnClick(this)
        menu.show(binding.messageMenuBt, 0.6f)
    }

    private fun initAdapter() {
        binding.contactRecyclerView.adapter = adapter
        // fromName falls back to toNo when talkerName is empty; for example, talkerName "" and
        // toNo "1001" give fromName "1001".
        adapter.clickTap = {
            val intent = Intent(requireActivity(), ChatMessageActivity::class.java)
            intent.putExtra("fromName", it.talkerName.ifEmpty { it.toNo })
            intent.putExtra("fromTo", it.toNo)
            if (it.msgType == MessageType.INVITED) {
                // For an invite, the chat opens only when "加入" is pressed, with messageAction set
                // to the enum name; "不加入" opens nothing.
                showMessageInviteDialog { dialog ->
                    intent.putExtra("messageAction", it.msgType.name)
                    startActivity(intent)
                }
            } else {
                startActivity(intent)
            }

        }

        adapter.longClickTap = { data, view ->
            PopWindowUtil.showChatRoomPopWindow(view, data.isStick) { index ->
                when (index) {
                    // Index 0 toggles the pin by inverting the current isStick; index 1 deletes
                    // the record and refreshes the unread badge; other indexes do nothing.
                    0 -> viewModel.updateMessageRecordStick(data.toNo, !data.isStick)
                    1 -> {
                        viewModel.deleteMessageRecord(data.toNo)
                        val activity = requireActivity()
                        if(activity is MainHomeActivity){
                            activity.unReadNoticeMessage()
                        }
                    }
                }
            }
        }

        binding.favModuleViewPage.adapter = favModuleAdapter
        // Keeps the indicator's selected dot in step with the visible page; it is registered on
        // each new ViewPager2 when the view is recreated.
        binding.favModuleViewPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicatorView.setSelect(position)
            }
        })
    }

    /**
     * The callback receives the dialog and runs only from the positive button.
     */
    fun showMessageInviteDialog(dialogCallback: (NGSimpleDialog) -> Unit) {
        NGSimpleDialog(requireContext())
            .setMessage("邀请你加入群聊")
            .positiveButton(text = "加入") { dialogCallback(it) }
            .negativeButton(text = "不加入")
            .show()

    }

    override fun onClick(v: View?) {
        // Only the add-group button is handled; a null view or any other id is ignored.
        when (v?.id) {
            R.id.add_chat_group_bt -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SelectContactsActivity::class.java
                    )
                )
            }
        }
    }

}
