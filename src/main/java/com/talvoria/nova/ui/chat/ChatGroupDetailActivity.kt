/*
 * Shows a group chat's details and routes the user to the screens that change the group. onCreate
 * reads the group id and sender name from the intent, asks ChatDetailViewModel for the member
 * list, wires the click handlers, then observes the view model's LiveData. The member-list result
 * fills the name, subject and a five-column grid of up to 14 member avatars, and posts the member
 * count on NGEventBus. Name, subject and invite screens return through activity-result launchers
 * that update the view or call the view model. Leaving the group or clearing history reports
 * RESULT_OK to the caller.
 */
package com.talvoria.nova.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.talvoria.app.shared.api.response.ChatGroupInfo
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.getUserName
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showToast
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivityGroupChatDetailBinding
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.chat.viewmodel.ChatDetailViewModel
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.components.ProfileImageView
import com.talvoria.nova.ui.persondetail.PersonDetailActivity
import com.talvoria.nova.utils.NGEventBus

class ChatGroupDetailActivity : NGBaseActivity() {
    private lateinit var binding: ActivityGroupChatDetailBinding
    private val viewModel: ChatDetailViewModel by viewModels()

    private lateinit var fromNo: String
    private lateinit var fromUserName: String

    /**
     * loadData must run before loadListener because the click handlers read the lateinit fromNo.
     * LiveData hands its latest value to a new observer, so a result stored before bindObserver
     * runs still reaches the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupChatDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadData()
        loadListener()
        bindObserver()
    }

    private fun loadListener() {
        binding.chatGroupDetailToolbar.setNavigationOnClickListener(::back)
        binding.personAddBt.setOnClickListener(::personAdd)
        binding.chatGroupDetailClearHistoryBt.setOnClickListener(::showClearChatHistoryDialog)
        binding.chatGroupDetailName.setOnClickListener(::gotoModifyGroupName)
        binding.chatGroupDetailSubject.setOnClickListener(::gotoModifyGroupSubject)
        binding.chatGroupDetailSubjectTitle.setOnClickListener(::gotoModifyGroupSubject)
        binding.chatGroupDetailAllMember.setOnClickListener(::gotoAllMoreMember)
        binding.chatGroupDetailDelExitBt.setOnClickListener(::delAndExitGroup)
        binding.chatGroupDetailFile.setOnClickListener(::gotoShareFile)
        binding.chatGroupDetailGroupFile.setOnClickListener(::gotoShareFile)
        binding.chatGroupDetailSearch.setOnClickListener(::showDeveloperHint)
        binding.chatGroupDetailLink.setOnClickListener(::showDeveloperHint)
        binding.chatGroupDetailImage.setOnClickListener(::showDeveloperHint)
        binding.report.setOnClickListener(::gotoReport)
    }

    private fun loadData() {
        // A missing extra becomes an empty string, so fromNo is always initialised.
        fromNo = intent.getStringExtra("from_no") ?: ""
        fromUserName = intent.getStringExtra("from_name") ?: ""
        // bindReceive is called before sendGroupMemberList so the view model is ready when the
        // reply arrives.
        viewModel.bindReceive()
        viewModel.sendGroupMemberList(fromNo)
        val groupNumber = fromNo.getUserName()
        // Keeps only the text before the first "@", for example "12345@x" becomes "12345". Without
        // an "@" the field is blank until addGroupMemberList sets the id.
        binding.chatGroupDetailNumber.fieldValue =
            if (groupNumber.contains("@")) groupNumber.split("@")[0] else ""
    }

    private fun bindObserver() {
        viewModel.leaveGroupResult.observe(this, ChatGroupDetailActivityBindObserverClosure(this))
        viewModel.clearCacheResult.observe(this, ChatGroupDetailActivityBindObserverClosure2(this))
        viewModel.showLoadingLiveData.observe(this, ChatGroupDetailActivityBindObserverClosure3(this))
        viewModel.groupMemberResult.observe(this, ChatGroupDetailActivityBindObserverClosure4(this))
        viewModel.showToastLiveData.observe(this, ChatGroupDetailActivityBindObserverClosure5(this))
    }

    /**
     * Internal, so code in this module outside the class can call it. A true value returns
     * RESULT_OK with resultAction set to "finishAction" and closes the screen.
     */
    internal fun liveGroup(leave: Boolean) {
        if (leave) {
            val intent = Intent()
            intent.putExtra("resultAction", "finishAction")
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * One contract instance is shared by all three launchers. It and thisRegister are declared
     * above the launcher properties because initializers run top to bottom. Moving them below
     * would leave them unset when registerForActivityResult runs during construction.
     */
    private val resultContracts = ActivityResultContracts.StartActivityForResult()
    private val thisRegister: ComponentActivity = this
    /**
     * Only sets the result and does not finish. The caller receives RESULT_OK whenever this screen
     * closes later.
     */
    internal fun clearCache(clearCache: Boolean) {
        if (clearCache) {
            setResult(Activity.RESULT_OK)
        }
    }

    internal fun addGroupMemberList(groupMemberListResp: ChatGroupInfo) {
        binding.chatGroupDetailNumber.fieldValue = groupMemberListResp.id
        binding.chatGroupDetailName.fieldValue = groupMemberListResp.chinaGroupName
        // An empty subject shows a fixed placeholder text instead.
        binding.chatGroupDetailSubject.text = groupMemberListResp.subject.ifEmpty { "暂无公告" }

        val memberSizeUnit =
            resources.getDimension(R.dimen.profile_image_large_size).toInt()
        val gapLR = resources.getDimension(R.dimen.common_margin_horizontal_14).toInt()
        // Splits the free width of a five-column row into four gaps. For example, width 1080,
        // margin 42 and avatar 150 give (1080 - 84 - 750) / 4 = 61, using integer division.
        val gapL = (binding.groupChatLayout.width - gapLR * 2 - memberSizeUnit * 5) / 4
        val allMemberList = groupMemberListResp.list
        // Shows at most the first 14 members. The "all members" entry appears only when the list
        // is longer than 14.
        val firstMemberList = allMemberList.subList(0, minOf(allMemberList.size, 14))

        if (groupMemberListResp.list.size > 14) {
            binding.chatGroupDetailAllMember.visibility = View.VISIBLE
        } else {
            binding.chatGroupDetailAllMember.visibility = View.GONE
        }

        firstMemberList.forEachIndexed { index, contactInfo ->
            val itemView =
                LayoutInflater.from(this).inflate(R.layout.item_chat_group_member, null)
            itemView.tag = contactInfo.jid
            val layoutParams =
                ViewGroup.MarginLayoutParams(memberSizeUnit, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The fifth item in each row (index 4, 9) gets no right margin, so the row ends flush.
            if (((index + 1) % 5) != 0) {
                layoutParams.rightMargin = gapL
            }
            layoutParams.topMargin = gapLR
            itemView.layoutParams = layoutParams
            itemView.findViewById<ProfileImageView>(R.id.user_head)
                .username = contactInfo.nick
            itemView.findViewById<TextView>(R.id.user_name).text = contactInfo.nick
            itemView.setOnClickListener(MemberOnClickListener(contactInfo))
            // Each item is tagged with its jid. A repeated result skips members whose tag is
            // already in the layout, so they are not added twice.
            if (binding.groupChatLayout.findViewWithTag<View>(contactInfo.jid) == null) {
                // Inserting at childCount - 1 keeps the layout's last child after every member
                // item.
                binding.groupChatLayout.addView(itemView, binding.groupChatLayout.childCount - 1)
            }
        }
        val chatGroupMember = NGMessage<Int>("refresh_group_members")
        // Posts the full member count, not the number of avatars shown.
        chatGroupMember.data = groupMemberListResp.list.size
        NGEventBus.getInstance().post(chatGroupMember)
        viewModel.checkIsOwnerGroup()
    }

    private val modifyGroupNameLaunch =
        thisRegister.registerForActivityResult(resultContracts) {
            // The name updates only when the screen returns RESULT_OK with data and the
            // "modify_group_name" extra.
            if (it.data != null && it.resultCode == RESULT_OK) {
                it.data?.getStringExtra("modify_group_name")?.let { modifyName ->
                    binding.chatGroupDetailName.fieldValue =
                        modifyName
                }
            }
        }

    private val modifyGroupSubjectLaunch =
        thisRegister.registerForActivityResult(resultContracts) {
            // No result code is checked here. Any returned intent carrying "modify_group_subject"
            // updates the subject, even on cancel.
            val modifySubject = it.data?.getStringExtra("modify_group_subject")
            modifySubject?.let { modifyName ->
                binding.chatGroupDetailSubject.setText(modifyName)
            }
        }

    private val personAddLaunch =
        thisRegister.registerForActivityResult(resultContracts) {
            // Selected contacts are sent as invitations for this group, along with fromUserName.
            if (it.data != null && it.resultCode == RESULT_OK) {
                val shortContactVoList = it.data?.getParcelableArrayListExtra<ShortContactVo>(
                    "shortContactVoList"
                )
                shortContactVoList?.let { list ->
                    viewModel.inviteGroupMembers(fromNo, list, fromUserName)
                }
            }
        }


    private fun personAdd(view: View) {
        val intent = Intent(this, SelectContactsActivity::class.java)
        // Current members are passed as PERSON contacts. When no member list has loaded, the
        // picker opens with no extras and without the isGroup flag.
        val memberList = viewModel.groupMemberResult.value?.list ?: mutableListOf()
        if (memberList.isNotEmpty()) {
            val list =
                ArrayList(memberList.map {
                    ShortContactVo(
                        it.jid.getUserName(),
                        it.nick,
                        ContactNodeType.PERSON
                    )
                })
            intent.putParcelableArrayListExtra("shortContactVoList", list)
            intent.putExtra("isGroup", true)
        }
        personAddLaunch.launch(intent)
    }

    private fun showClearChatHistoryDialog(view: View) {
        // "Yes" asks the view model to delete this group's messages, then dismisses the dialog.
        // "No" hands the dialog to a closure object.
        NGSimpleDialog(this).setMessage("是否清空聊天记录？")
            .positiveButton(text = "是") {
                viewModel.deleteChatMessage(fromNo)
                it.dismiss()
            }
            .negativeButton(text = "否") {
                ChatGroupDetailActivityShowClearChatHistoryDialogClosure2(it)
            }
            .show()
    }

    private fun delAndExitGroup(view: View) {//删除并退出
        // "Yes" asks the view model to leave the group identified by fromNo. The outcome comes
        // back through leaveGroupResult.
        NGSimpleDialog(this).setMessage("是否删除并退出该群聊？")
            .positiveButton(text = "是") {
                viewModel.leaveGroup(fromNo)
                it.dismiss()
            }
            .negativeButton(text = "否") {
                ChatGroupDetailActivityDelAndExitGroupClosure2(it)
            }
            .show()
    }


    private fun gotoModifyGroupName(view: View) {
        val intent = Intent(this, ModifyGroupNameActivity::class.java)
        // Sends the name currently shown, which may already reflect an earlier edit, together with
        // the group id.
        intent.putExtra("modify_group_name", binding.chatGroupDetailName.fieldValue)
        intent.putExtra("modify_group_china_id", fromNo)
        modifyGroupNameLaunch.launch(intent)
    }

    private fun modifyGroupSubject(isOwner: Boolean) {
        val intent = Intent(this, ModifyGroupSubjectActivity::class.java)
        intent.putExtra("modify_group_subject", binding.chatGroupDetailSubject.text.toString())
        intent.putExtra("modify_group_china_id", fromNo)
        intent.putExtra("modify_group_owner", isOwner)
        modifyGroupSubjectLaunch.launch(intent)
    }

    private fun gotoModifyGroupSubject(view: View) {
        // Reads isOwnerGroup at click time, so the ownership value passed depends on when the user
        // taps.
        modifyGroupSubject(viewModel.isOwnerGroup)
    }

    private fun gotoAllMoreMember(view: View) {
        val intent = Intent(this, GroupMemberActivity::class.java)
        // The whole ChatGroupInfo is passed as a JSON string. Without a loaded result,
        // GroupMemberActivity starts with no list extra.
        viewModel.groupMemberResult.value?.let {
            intent.putExtra("allGroupMemberList", defaultJson.encodeToString(ChatGroupInfo.serializer(), it))
        }
        startActivity(intent)
    }

    /**
     * Used by the search, link and image entries.
     */
    private fun showDeveloperHint(view: View) {
        showToast("暂未开放，敬请期待")
    }


    /**
     * Shared by both file entries. Passes the group id and the owner flag as read at click time.
     */
    private fun gotoShareFile(view: View) {
        val shareFileIntent = Intent(this, GroupShareFileActivity::class.java)
        shareFileIntent.putExtra("from_no", fromNo)
        shareFileIntent.putExtra("is_group_owner", viewModel.isOwnerGroup)
        startActivity(shareFileIntent)
    }

    private fun gotoReport(view: View) {
        val intent = Intent(this, ChatReportActivity::class.java)
        startActivity(intent)
    }

    private fun back(view: View) {
        finish()
    }

    /**
     * An inner class so it can use the activity as the Intent context. Each avatar gets its own
     * instance holding that member's data.
     */
    inner class MemberOnClickListener(val groupMemberData: GroupMemberData) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(
                this@ChatGroupDetailActivity,
                PersonDetailActivity::class.java
            )
            // PersonDetailActivity receives these values inside a Bundle under the "data" key, not
            // as separate extras. isShowSendMessage is false for members opened from here.
            val bundle = Bundle()
            bundle.apply {
                putString("hrId", groupMemberData.jid.getUserName())
                putString("type", "cno")
                putBoolean("isShowSendMessage", false)
            }
            intent.putExtra("data", bundle)
            startActivity(intent)
        }

    }
}
