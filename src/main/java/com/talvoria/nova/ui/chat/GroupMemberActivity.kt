/*
 * Shows a group's members in a five-column grid with a search box that narrows the list. The
 * member data arrives as a string intent extra, which GroupMemberViewModel parses. The activity
 * only observes the view model's contactList and submits each emitted list to GroupMemberAdapter.
 * Text typed into the search box asks the view model to search or to show all members, and a
 * toolbar click closes the screen.
 */
package com.talvoria.nova.ui.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityGroupMemberBinding
import com.talvoria.nova.ui.chat.adapter.GroupMemberAdapter
import com.talvoria.nova.ui.chat.viewmodel.GroupMemberViewModel

/**
 * Key of the string intent extra holding the member list that initData hands to parseMemberList.
 */
const val ALL_GROUP_MEMBER_LIST = "allGroupMemberList"
/**
 * 群成员页面
 */
class GroupMemberActivity : NGBaseActivity(), View.OnClickListener{

    lateinit var binding: ActivityGroupMemberBinding
    private val viewModel by viewModels<GroupMemberViewModel>()
    private val adapter: GroupMemberAdapter by lazy { GroupMemberAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView() //初始化view
        initListener()//监听
        initObserve() //初始化监听
        initData() // 初始化数据
    }

    /**
     * 初始化view
     */
    private fun initView() {
        binding.groupMemberRecyclerview.run {
            val gridMgr = GridLayoutManager(this@GroupMemberActivity,5)
            layoutManager = gridMgr
            adapter = this@GroupMemberActivity.adapter
        }
    }


    /**
     * 初始化事件监听
     */
    private fun initListener() {
        binding.groupMemberToolbar.setOnClickListener(this)
        //输入搜索框文字变化监听
        binding.groupMemberSearchEt.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit. Any non-empty text, even a single character, calls
            // searchMemberList, while empty text restores the full list through showAllMemberList.
            // The clear button's click listener is replaced on each call, so what the button does
            // always follows the current text.
            override fun afterTextChanged(s: Editable?) {
               val searchStr = s.toString()
                if (searchStr.isNotEmpty()){
                    //改变清除按钮的图标
                    viewModel.searchMemberList(searchStr)
                    binding.modifyGroupNameClearBt.setImageResource(R.drawable.ic_select_contacts_clear_search)
                    binding.modifyGroupNameClearBt.setOnClickListener {
                        // Setting empty text fires afterTextChanged again, which takes the empty
                        // branch and resets the button's icon and listener.
                        binding.groupMemberSearchEt.setText("")
                    }
                }else{
                    viewModel.showAllMemberList()
                    binding.modifyGroupNameClearBt.setImageResource(R.drawable.ic_select_contact_search)
                    binding.modifyGroupNameClearBt.setOnClickListener {
                        showToast("请输入关键字")
                    }
                }
            }

        })
    }

    /**
     * 初始化请求数据
     */
    private fun initData() {
        val allGroupMemberList = intent.getStringExtra(ALL_GROUP_MEMBER_LIST)
        // When the extra is missing or empty, nothing is parsed and this screen passes no member
        // data to the view model.
        if(allGroupMemberList!=null && allGroupMemberList.isNotEmpty()){
            viewModel.parseMemberList(allGroupMemberList)
        }
    }

    /**
     * 初始化监听
     */
    private fun initObserve() {
        viewModel.contactList.observe(this){
            adapter.submitList(it)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){

        }
        // Any click delivered here finishes the activity, and in this file the toolbar is the only
        // view registered to this listener.
        finish()
    }

}
