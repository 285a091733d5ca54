/*
 * Lets the user browse an organisation tree and tick people, then either returns the picks or
 * opens a chat with them. Pre-selected contacts from the shortContactVoList extra seed the
 * adapter's selection map. Tapping an organisation asks the view model for its children, and its
 * contactList LiveData refills the adapter. The confirm button converts the selection map into
 * ShortContactVo objects.
 */
package com.talvoria.nova.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivitySelectContactsBinding
import com.talvoria.nova.ui.chat.adapter.SelectContactsAdapter
import com.talvoria.nova.ui.chat.viewmodel.SelectContactsViewModel
import com.talvoria.nova.ui.componentadapter.SelectCallback

/**
 * 选择联系人（发起群聊、添加群成员），布局 activity_select_contacts：
 * 点机构进入下级，勾选人员后确定；带回结果（shortContactVoList）或以所选人员发起群聊
 */
class SelectContactsActivity : NGBaseActivity() {
    private val viewModel: SelectContactsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = ActivitySelectContactsBinding.inflate(layoutInflater).root as ViewGroup
        setContentView(root)
        val adapter = SelectContactsAdapter()
        intent.getParcelableArrayListExtra<ShortContactVo>("shortContactVoList")?.forEach {
            // Keys are the lowercase number plus the node type name, for example no A12 of type
            // ORG gives a12_ORG, so a duplicate contact lands on one key. The adapter's selection
            // map must already exist here.
            adapter.selectLiveData.value!!["${it.no.lowercase()}_${it.type.name}"] = it.toContactVo()
        }
        adapter.selectCallback = object : SelectCallback<Contact> {
            // Tapping a row loads that node's children, while ticking is handled inside the
            // adapter.
            override fun onSelect(position: Int, t: Contact) = viewModel.fetchContactList(t.phId)
        }
        val done = Button(this).apply { id = R.id.select_contacts_confirm_bt; text = "确定" }
        root.addView(done)
        root.addView(RecyclerView(this).apply {
            id = R.id.select_contacts_recyclerview; layoutManager = LinearLayoutManager(context); this.adapter = adapter
        })
        viewModel.contactList.observe(this) { adapter.submitList(it) }
        // Browsing always starts at the root of the tree.
        viewModel.fetchContactList(SelectContactsViewModel.ORG_ROOT)
        done.setOnClickListener {
            val picked = ArrayList(adapter.selectLiveData.value!!.values.map(ShortContactVo::fromContactVo))
            // Without a caller waiting for a result, the screen opens a chat with the picks;
            // otherwise it returns them. Either way it finishes.
            if (callingActivity == null) {
                startActivity(Intent(this, ChatMessageActivity::class.java).putParcelableArrayListExtra("shortContactVoList", picked))
            } else {
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra("shortContactVoList", picked))
            }
            finish()
        }
    }
}
