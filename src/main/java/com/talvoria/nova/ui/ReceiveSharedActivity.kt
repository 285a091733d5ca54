/*
 * Takes a file shared into the app, has ReceiveShareViewModel resolve its real path, then lists
 * the share targets from receiveShareConfig. Picking a module target opens it with the path packed
 * into a pushdata parameter. Picking chat opens a contact chooser, and the file is uploaded once
 * per chosen contact. The view model's LiveData drives the loading state, toasts, the target list
 * and upload results. pendingUploads links the launched uploads to the result handler, which uses
 * it to decide when to close.
 */
package com.talvoria.nova.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading
import com.talvoria.nova.base.showToast
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.config.receiveShareConfig
import com.talvoria.nova.databinding.ActivityReceiveSharedBinding
import com.talvoria.nova.ui.chat.ChatChoiceActivity
import com.talvoria.nova.utils.ModelCardUtils
import org.json.JSONObject
import java.net.URLEncoder

class ReceiveSharedActivity : NGBaseActivity() {

    private lateinit var binding: ActivityReceiveSharedBinding

    private val viewModel by viewModels<ReceiveShareViewModel>()

    private var uri: Uri? = null

    /**
     * Holds how many uploads still await a result. It is set to the number of picked contacts and
     * drops by one on each statusOr emission. With three contacts, the screen closes only when the
     * third result arrives and is a success.
     */
    private var pendingUploads = 0

    // Uploads the shared file to every contact picked in the chat chooser
    private val startChatChoiceActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data?.getParcelableArrayListExtra<ShortContactVo>("shortContactVoList")
            if (uri != null && data != null) {
                pendingUploads = data.size
                // uri was checked non-null just above. Each contact gets its own upload, addressed
                // by its no and name.
                data.forEach { viewModel.uploadFile(uri!!, this, MessageType.FILE, it.no, it.name) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_shared)
        binding.apply {
            sharedToolBar.title = "分享"
            sharedToolBar.setNavigationOnClickListener { finish() }
        }
        // Null when the share intent carried no data, and then the chat target uploads nothing.
        uri = intent.data
        observer()
        viewModel.getRealPath(this, intent.data)
    }


    /**
     * Builds pushdata as {"data":{"type":"share","path":path}}. For module targets it is
     * URL-encoded as UTF-8, then base64-encoded, and passed as the &pushdata parameter. Module
     * targets finish the screen, while chat keeps it open to wait for the chooser result.
     */
    private fun getUri(path: String?) {
        val pathData = JSONObject().apply {
            put("type", "share")
            put("path", path)
        }
        val pushData = JSONObject().apply {
            putOpt("data", pathData)
        }
        val adapter = ReceiveShareAdapter {
            when (it.type) {
                "collection" -> {
                    val pushdataEncode = URLEncoder.encode(pushData.toString(), "utf-8")
                    ModelCardUtils.enterModel(this, this, "Ext", "SCJ", "&pushdata=${pushdataEncode.toBase64()}", "")
                    finish()
                }

                "chat" -> {
                    val intent = Intent(this, ChatChoiceActivity::class.java)
                    intent.putExtra("isForward", true)
                    intent.putExtra("forwardContent", "")
                    startChatChoiceActivity.launch(intent)
                }
                "netCall" -> {
                    val pushdataEncode = URLEncoder.encode(pushData.toString(), "utf-8")
                    ModelCardUtils.enterModel(this, this, "Ext", "MMP", "&pushdata=${pushdataEncode.toBase64()}", "")
                    finish()
                }
                "invoice" -> {
                    // Matches the extension as a case-sensitive substring anywhere in the path, so
                    // "photo.JPG" is rejected. A null path fails every check, shows the toast and
                    // leaves the screen open.
                    if (path?.contains(".jpg") == true || path?.contains(".jpeg") == true || path?.contains(".png") == true || path?.contains(".pdf") == true) {
                        val pushdataEncode = URLEncoder.encode(pushData.toString(), "utf-8")
                        ModelCardUtils.enterModel(this, this, "Ext", "MMI", "&pushdata=${pushdataEncode.toBase64()}", "")
                        finish()
                    }else{
                        Toast.makeText(this,"目前仅支持图片和PDF类型文件",Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        binding.receiveShareListView.adapter = adapter
        adapter.submitList(receiveShareConfig)
    }

    private fun observer() {
        viewModel.apply {
            showLoadingLiveData.observe(this@ReceiveSharedActivity) {
                this@ReceiveSharedActivity.showLoading(it)
            }
            showToastLiveData.observe(this@ReceiveSharedActivity) {
                this@ReceiveSharedActivity.showToast(it)
            }
            realPathLiveData.observe(this@ReceiveSharedActivity) {
                getUri(it)
            }
            // Each emission counts as one finished upload and hides the progress bar. A failure
            // only shows a toast, so the screen stays open.
            statusOr.observe(this@ReceiveSharedActivity) {
                binding.sharedLoadingProgress.visibility = View.GONE
                pendingUploads--
                if (it is StatusOr.Success) {
                    this@ReceiveSharedActivity.showToast("分享成功")
                    if (pendingUploads <= 0) finish()
                } else {
                    this@ReceiveSharedActivity.showToast("分享失败")
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
