/*
 * Hosts the chat-choice navigation graph and closes once a target is chosen. Fragments call
 * forwardContent with the picked contacts. When a forwardContent extra is present, the view model
 * forwards the message and its isForward signal ends the screen with RESULT_OK. Otherwise the
 * picks go straight back to the caller.
 */
package com.talvoria.nova.ui.chat

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivityChatChoiceBinding
import com.talvoria.nova.ui.chat.viewmodel.SelectContactsViewModel

/**
 * 选择聊天：转发消息（forwardContent 为消息 json）或分享文件（forwardContent 为空，选中的联系人回传给调用方）
 */
class ChatChoiceActivity : NGBaseActivity() {
    private lateinit var binding: ActivityChatChoiceBinding
    private val viewModel: SelectContactsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatChoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity's own extras become the start arguments of the graph, so its fragments see
        // the same values.
        val navHost = NavHostFragment.create(R.xml.nav_chat_choice, intent.extras)
        supportFragmentManager.beginTransaction().replace(R.id.fragment, navHost).setPrimaryNavigationFragment(navHost).commit()
        // Any emission, whatever its value, ends the activity with RESULT_OK.
        viewModel.isForward.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * 选中联系人/群聊后：转发消息，或把选中的联系人回传
     */
    fun forwardContent(list: ArrayList<ShortContactVo>) {
        val content = intent.getStringExtra("forwardContent").orEmpty()
        // An empty or missing forwardContent extra means sharing mode: the list is returned under
        // shortContactVoList and nothing is forwarded.
        if (content.isNotEmpty()) {
            viewModel.forwardMessage(content, list.map { it.toContactVo() })
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("shortContactVoList", list))
            finish()
        }
    }
}
