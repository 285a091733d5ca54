/*
 * Shows a group's shared files in a list, lets the user search them, and opens a chosen file in
 * another app. onCreate sets up the list and search controls, subscribes to the view model's
 * LiveData, then starts the first load. Each load uses the "from_no" extra to derive a short group
 * id, then requests either the full list or the list filtered by the search text; results come
 * back through shareFileList to the adapter. A file event arrives through the event-bus
 * subscriber, the view model downloads the file, and the result returns through downloadFile to
 * openFile. Deletions reported by the adapter trigger a full reload.
 */
package com.talvoria.nova.ui.chat

import android.graphics.Rect
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.common.eventbus.Subscribe
import com.talvoria.app.shared.api.response.ShareFileBean
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityGroupShareFileBinding
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.chat.adapter.ShareFileAdapterListAdapter
import com.talvoria.nova.ui.chat.viewmodel.GroupShareFileViewModel
import com.talvoria.nova.ui.components.MyRecyclerItemDivider
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.OpenFileByWPSUtil

class GroupShareFileActivity : NGBaseActivity() {

    val viewModel: GroupShareFileViewModel by viewModels()

    lateinit var binding: ActivityGroupShareFileBinding
    /**
     * Holds the dialog currently on screen so it can be dismissed; a new instance replaces it on
     * each show.
     */
    var loadingDialog: NGLoadingDialog? = null

    val adapter by lazy { ShareFileAdapterListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupShareFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        observe()
        loadData()
    }

    private fun initView() {
        // The adapter gets false when the extra is absent.
        val isGroupOwner = intent.getBooleanExtra("is_group_owner", false)
        adapter.isOwner = isGroupOwner
        binding.shareFileList.adapter = adapter
        val divider = MyRecyclerItemDivider(this, DividerItemDecoration.VERTICAL)
        // Only left and right insets are set; top and bottom stay zero.
        divider.setPadding(
            Rect(
                resources.getDimension(R.dimen.line_margin_left).toInt(), 0,
                resources.getDimension(R.dimen.common_margin_horizontal_14).toInt(), 0
            )
        )
        binding.shareFileList.addItemDecoration(divider)
        binding.groupShareFileToolbar.setNavigationOnClickListener { finish() }
        binding.selectContactsSearchBt.setOnClickListener {
            loadData()
        }
        // Any editor action reloads, because the action id is ignored; returning false leaves the
        // system's default handling in place.
        binding.selectContactsSearchEt.setOnEditorActionListener { _, _, _ ->
            loadData()
            return@setOnEditorActionListener false
        }
    }

    // Loads the full list, or the filtered list when a search text is entered
    private fun loadData() {
        val fromNo = intent.getStringExtra("from_no")
        // Without a "from_no" extra nothing is requested and the list stays as it is.
        if(fromNo != null){
            val searchText = binding.selectContactsSearchEt.text.toString()
            // The text is not trimmed, so a single space is sent as a search.
            if(searchText.isEmpty()){
                viewModel.loadShareFileList(ChatMessageManager.getShortGroupId(fromNo))
            }else{
                viewModel.loadSearchShareFileList(ChatMessageManager.getShortGroupId(fromNo), searchText)
            }
        }

    }

    private fun observe() {
        viewModel.showToastLiveData.observe(this) { showToast(it) }
        viewModel.showLoadingLiveData.observe(this) { setLoadingShown(it) }

        viewModel.shareFileList.observe(this) { showShareFileList(it) }
        viewModel.downloadFile.observe(this) { openFile(it) }

        adapter.deleteLiveData.observe(this) { deleteRefreshData(it) }
    }

    /**
     * Receives ShareFileBean posts from the event bus and asks the view model to download the file
     * at that path as a FILE message.
     */
    @Subscribe
    fun onReceiveOpenFile(shareFileBean: ShareFileBean) {
        viewModel.downloadMsg(this, shareFileBean.path, MessageType.FILE)
    }

    /**
     * The position is only logged; the whole list is reloaded, so any current search text is
     * applied again.
     */
    private fun deleteRefreshData(position: Int) {
        NGLog.debug(getTAG(this), "deleteItem=$position")
        loadData()
    }

    private fun showShareFileList(list: List<ShareFileBean>) {
        if (list.isNotEmpty()) {
            adapter.submitList(list)
        } else {
            // An empty submit clears rows left from an earlier load.
            adapter.submitList(ArrayList())
            showToast("暂无共享文件")
        }
    }

    fun openFile(msg: ChatDownloadMessage) {
        NGLog.debug(getTAG(this), "action=${msg.type}, path=${msg.url}")
        // Only FILE messages are opened; other types do nothing.
        when (msg.type) {
            MessageType.FILE -> {
                val intent = OpenFileByWPSUtil.getWordFileIntent(this, msg.url)
                // startActivity throws when no installed app handles the intent; the exception is
                // caught and the user sees a toast.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开文件失败")
                }
            }
            else -> {}
        }
    }

    private fun setLoadingShown(isShowing: Boolean) {
        if (isShowing) {
            showLoading()
        } else {
            hiddenLoading()
        }
    }

    private fun showLoading() {
        // Dismissing any earlier dialog first stops repeated true emissions from stacking dialogs.
        loadingDialog?.dismiss()
        loadingDialog = NGLoadingDialog(this).apply { setMessage("请稍后...") }
        loadingDialog?.show()
    }

    private fun hiddenLoading() {
        loadingDialog?.dismiss()
    }
}
