package com.talvoria.nova.ui.chat

import android.os.Bundle
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityModifyGroupSubjectBinding

/**
 * 修改群公告，布局 activity_modify_group_subject
 */
class ModifyGroupSubjectActivity : NGBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityModifyGroupSubjectBinding.inflate(layoutInflater).root)
    }
}
