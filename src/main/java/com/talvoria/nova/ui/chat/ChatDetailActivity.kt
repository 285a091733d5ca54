/*
 * Shows the details screen for one chat partner and offers actions on that chat. onCreate inflates
 * the binding, then loadData reads the partner number and name from the intent before initListener
 * wires the buttons, so handlers see fromNo already set. Clearing history goes through a confirm
 * dialog to the view model, whose clearCacheResult LiveData sets RESULT_OK for the caller. Adding
 * a person asks the view model about ownership of the single chat, then opens contact selection
 * and closes this screen.
 */
package com.talvoria.nova.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showToast
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivityChatDetailBinding
import com.talvoria.nova.ui.chat.viewmodel.ChatDetailViewModel
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.persondetail.PersonDetailActivity

class ChatDetailActivity : NGBaseActivity() {

    lateinit var binding: ActivityChatDetailBinding

    private val viewModel: ChatDetailViewModel by viewModels()

    /**
     * Assigned in loadData; when the extra is missing or empty the activity finishes before any
     * listener is set.
     */
    private lateinit var fromNo: String

    private lateinit var fromUser: String

    private var selectContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        }

    companion object {
        const val FROM_NO = "from_no"
        const val FROM_NAME = "from_name"

        const val IS_GROUP_OWNER = "is_group_owner"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadData()

        initListener()
    }

    private fun initListener() {
        binding.apply {
            personAddBt.setOnClickListener(::personAdd)

            chatDetailToolbar.setNavigationOnClickListener { finish() }

            chatDetailUserIcon.setOnClickListener(::gotoPersonDetailInfo)

            chatDetailClearChatHistory.setOnClickListener(::showClearChatHistoryDialog)

            // Features that are not yet available all share one hint toast.
            chatDetailFile.setOnClickListener(::showDeveloperHint)
            chatDetailLink.setOnClickListener(::showDeveloperHint)
            chatDetailImage.setOnClickListener(::showDeveloperHint)
            chatDetailSearch.setOnClickListener(::showDeveloperHint)
            report.setOnClickListener(::gotoReport)
        }
    }

    private fun loadData() {
        // A missing extra becomes an empty string, so one isEmpty check covers both an absent and
        // an empty value.
        fromNo = intent.getStringExtra(FROM_NO) ?: ""
        if (fromNo.isEmpty()) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Falls back to an empty name, which is then used for the icon, the name label and the
        // preselected contact in personAdd.
        fromUser = intent.getStringExtra(FROM_NAME) ?: ""
        binding.chatDetailUserIcon.username = fromUser
        binding.userName.text = fromUser

        // Only a true value sets RESULT_OK, and a false value leaves the result unchanged; the
        // observer follows this activity's lifecycle.
        viewModel.clearCacheResult.observe(this) { it ->
            if (it) {
                setResult(RESULT_OK)
            }
        }

    }


    private fun personAdd(view: View) {
        viewModel.isOwnerSingleChat(fromNo).observe(this) { boo ->
            val intent = Intent(this, SelectContactsActivity::class.java)
            // When the view model reports false, the current partner is passed as a preselected
            // PERSON contact; when it reports true, the list is left out.
            if (!boo) {
                intent.putParcelableArrayListExtra(
                    "shortContactVoList",
                    arrayListOf(
                        ShortContactVo(
                            name = fromUser,
                            no = fromNo,
                            type = ContactNodeType.PERSON
                        )
                    )
                )
            }
            selectContactLauncher.launch(intent)
            // The finishAction extra replaces any earlier RESULT_OK set by clearing history.
            setResult(RESULT_OK, Intent().apply { putExtra("resultAction", "finishAction") })
            finish()
        }

    }

    private fun showClearChatHistoryDialog(view: View) {
        NGSimpleDialog(this)
            .setMessage("是否清空聊天记录？")
            .positiveButton(text = "是") {
                // The deletion outcome comes back through clearCacheResult, and the dialog closes
                // right away without waiting for it.
                viewModel.deleteChatMessage(fromNo)
                it.dismiss()
            }
            .negativeButton(text = "否") {
                it.dismiss()
            }
            .show()
    }

    private fun showDeveloperHint(view: View) {
        showToast("暂未开放，敬请期待")
    }

    private fun gotoPersonDetailInfo(view: View) {
        val intent = Intent(this, PersonDetailActivity::class.java)
        val bundle = Bundle().apply {
            // The detail screen gets its arguments inside a Bundle under "data", with fromNo as
            // hrId, type cno and the send-message option turned off.
            putString("hrId", fromNo)
            putString("type", "cno")
            putBoolean("isShowSendMessage", false)
        }
        intent.putExtra("data", bundle)
        startActivity(intent)
    }

    override fun finish() {
        super.finish()
    }

    private fun gotoReport(view: View) {
        startActivity(Intent(this, ChatReportActivity::class.java))
    }
}
