/*
 * Shows a bottom sheet of group members that the user can pick from, leaving out the signed-in
 * user. Callers construct it and then call showContactList. That call converts the members to
 * contacts, keeps them in allList, fills the adapter, wires up search and shows the dialog. Picks
 * live in the adapter's selectLiveData, which callers observe. Tapping the all-people row replaces
 * every pick with a single select_all entry.
 */
package com.talvoria.nova.ui.chat.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.nova.R
import com.talvoria.nova.databinding.LayoutSelectGroupUserBinding
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.chat.adapter.SelectContactsAdapter
import com.talvoria.nova.ui.components.MyRecyclerItemDivider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 选择群成员弹框
 */
class SelectGroupUserDialog constructor(context: Context) :
    Dialog(context, R.style.BottomDialogStyle) {

    private val binding = LayoutSelectGroupUserBinding.inflate(LayoutInflater.from(context), null, false)

    private val chatMessageManager by KoinJavaComponent.inject<ChatMessageManager>(ChatMessageManager::class.java)

    private val selectContactAdapter = SelectContactsAdapter(true)

    private val allList = arrayListOf<Contact>()

    init {
        setContentView(binding.root)

        window?.setGravity(Gravity.BOTTOM)
        //设置弹窗在底部的高度
        val dm = this.context.resources.displayMetrics
        // Height is three quarters of the screen height in whole pixels, so a 2400 px screen gives
        // an 1800 px sheet.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dm.heightPixels * 3 / 4)
        window?.setWindowAnimations(R.style.BottomDialogAnimationStyle)

        binding.closeBt.setOnClickListener {
            dismiss()
        }

        // The all-people row does not toggle; each tap resets the selection map to one entry.
        binding.selectAllLayout.setOnClickListener(::selectAll)
    }

    /**
     * 点击所有人
     */
    private fun selectAll(v: View) {
        val groupMemberData = GroupMemberData("", "select_all", "所有人")

        val contact = groupMemberData.toContactVo()

        // Clearing first leaves select_all as the only entry. If the live data holds no map, the
        // put is skipped and null is written back.
        selectLiveData.value?.clear()
        val map = selectLiveData.value
        map?.put("select_all", contact)

        // The same map object was changed in place, so assigning it back is what notifies
        // observers.
        selectLiveData.value = map
    }

    @Suppress("UNCHECKED_CAST")
    fun showContactList(list: List<GroupMemberData>) {
        val contactList = list.map {
            it.toContactVo()
        }.filterNot {
            // Compares case-insensitively, so a contact number that differs from the current
            // user's JID only by letter case is still dropped.
            it.cNo.equals(chatMessageManager.getCurrentUserJid(), true)
        }
        // Appends rather than replaces, so allList grows with each call and search runs over all
        // members added so far.
        allList.addAll(contactList)

        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        binding.recyclerView.adapter = selectContactAdapter

        val resources = context.resources
        //初始化分割线
        val itemDividerDecoration = MyRecyclerItemDivider(binding.root.context, RecyclerView.VERTICAL).apply {
            setPadding(
                Rect(
                    resources.getDimension(R.dimen.line_margin_left).toInt(),
                    0,
                    resources.getDimension(R.dimen.common_margin_horizontal_14).toInt(),
                    0
                )
            )
        }

        binding.recyclerView.addItemDecoration(itemDividerDecoration)

        selectContactAdapter.submitList(contactList)

        // Search must be wired before the dialog shows. Each call adds another text watcher.
        bindSearch()
        super.show()
    }

    /**
     * Reads straight through to the adapter, so picks made in the list and by selectAll share one
     * map.
     */
    val selectLiveData get() = selectContactAdapter.selectLiveData

    fun bindSearch() {
        binding.selectContactsSearchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val searchList = arrayListOf<Contact>()
                // A null Editable leaves the list unchanged.
                s?.toString()?.let { searchText ->
                    if (searchText.isNotEmpty()) {
                        binding.root.autoDisposeScope.launch {
                            allList.filter {
                                // Matching is case-sensitive: a contact number prefix or a name
                                // substring. For example, "ab" matches number "ab12" or name
                                // "Tab", but not name "AB".
                                it.cNo.startsWith(searchText) || it.name.contains(searchText)
                            }.also {
                                searchList.addAll(it)
                            }
                            // The filter runs in a coroutine tied to the root view, and the result
                            // is handed to the adapter on the main thread.
                            withContext(Dispatchers.Main) {
                                selectContactAdapter.submitList(searchList)
                            }
                        }
                    } else {
                        // Empty text restores every stored member.
                        selectContactAdapter.submitList(allList)
                    }
                }
            }
        })
    }

}
