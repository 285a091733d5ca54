package com.talvoria.nova.ui.chat

import android.os.Bundle
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivitySelectContactsBinding

/**
 * 选择联系人（发起群聊、添加群成员），布局 activity_select_contacts
 */
class SelectContactsActivity : NGBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySelectContactsBinding.inflate(layoutInflater).root)
    }
}
