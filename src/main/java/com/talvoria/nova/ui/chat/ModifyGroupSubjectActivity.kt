/*
 * Shows a group's announcement and lets the group owner edit and save it. The layout's root gets
 * an EditText filled from the modify_group_subject extra. Owners also get a save button that sends
 * the change through ChatHttpService and returns the new text to the caller.
 */
package com.talvoria.nova.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.talvoria.app.shared.api.requset.ModifyGroupSubjectReq
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityModifyGroupSubjectBinding
import com.talvoria.nova.message.ChatMessageManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 修改群公告，布局 activity_modify_group_subject：群主可编辑并保存，保存后带回 modify_group_subject
 */
class ModifyGroupSubjectActivity : NGBaseActivity() {
    private val chatHttpService: ChatHttpService by inject()
    private val chatMessageManager: ChatMessageManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are added to the root in code, so the root must be a ViewGroup for this cast to
        // hold.
        val root = ActivityModifyGroupSubjectBinding.inflate(layoutInflater).root as ViewGroup
        setContentView(root)
        val owner = intent.getBooleanExtra("modify_group_owner", false)
        // Non-owners get a disabled field and no save button, so they can only read the text.
        val subjectEt = EditText(this).apply {
            id = R.id.modify_group_subject_et; setText(intent.getStringExtra("modify_group_subject")); isEnabled = owner
        }
        root.addView(subjectEt)
        if (owner) root.addView(Button(this).apply {
            id = R.id.modify_group_subject_save_bt; text = "保存"
            setOnClickListener {
                val subject = subjectEt.text.toString()
                // The request carries the current user's jid, the group id from the
                // modify_group_china_id extra (empty if absent) and the edited text.
                val req = ModifyGroupSubjectReq(chatMessageManager.getCurrentUserJid(), intent.getStringExtra("modify_group_china_id").orEmpty(), subject)
                lifecycleScope.launch {
                    // On success the activity returns RESULT_OK with the saved text under the same
                    // key it was given. On failure the screen stays open and shows a toast.
                    chatHttpService.modifyGroupSubject(req).result({
                        setResult(RESULT_OK, Intent().putExtra("modify_group_subject", subject))
                        finish()
                    }, { showToast("修改群公告失败," + it.message) })
                }
            }
        })
    }
}
