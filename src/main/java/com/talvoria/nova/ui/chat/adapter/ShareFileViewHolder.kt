/*
 * Binds one shared group file into a list row and handles taps and long presses on it. showData
 * fills in the name, formatted size, type icon, coloured sender label and upload date from the
 * bound ShareFileBean. A tap asks attachmentService for a preview URL, stores it in the bean's
 * path and posts the bean through NGEventBus. A long press checks permission and then asks for
 * confirmation; a confirmed delete calls chatHttpService and posts the row's pos to the shared
 * liveData.
 */
package com.talvoria.nova.ui.chat.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ShareFileBean
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.databinding.ItemShareFileBinding
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.utils.ChatFileIconUtil
import com.talvoria.nova.utils.NGEventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/**
 * isGroupOwner and the bean's sender decide who may delete. liveData receives the position of each
 * row deleted here.
 */
class ShareFileViewHolder(val binding: ItemShareFileBinding, private val isGroupOwner:Boolean, private val liveData: MutableLiveData<Int>) : BaseViewHolder<ShareFileBean>(binding), View.OnClickListener {
    init {
        binding.receiveFileLayout.setOnClickListener(this)
        binding.receiveFileLayout.setOnLongClickListener {
            shareDeleteDialog()
            true
        }
    }

    private val chatHttpService: ChatHttpService by inject(ChatHttpService::class.java)
    private val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)
    private val attachmentService: AttachmentService by inject(AttachmentService::class.java)
    /**
     * The two formats together let getTimeFormat drop the year for dates in the current year.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val yearDateFormat = SimpleDateFormat("yyyy-", Locale.getDefault())

    override fun showData(t: ShareFileBean) {
        super.showData(t)

        binding.chatMessageFileName.text = t.fileName
        binding.chatMessageFileSize.text = showFileSize(t.fileSize.toDouble())
        binding.chatMessageFileType.setImageResource(ChatFileIconUtil.genChatFileIcon(t.fileName))
        binding.shareFileSenderName.text = SpannableStringBuilder().apply {
            append("来自 ")
            append(t.senderName, ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_4183FF)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.shareFileSenderTime.text = getTimeFormat(t.uploadTime)

    }

    /**
     * Reads the string as epoch milliseconds. If the date falls in the current year, removing the
     * current-year prefix leaves only month and day; dates from other years keep the full
     * yyyy-MM-dd. Input that is not numeric falls into the catch and shows "0-0".
     */
    private fun getTimeFormat(string: String): String {
        return try {
            val date=Date(string.toLong())
            val format = simpleDateFormat.format(date)
            val yearFormat = yearDateFormat.format(Date())
            format.replace(yearFormat, "")
        } catch (e: Exception) {
            "0-0"
        }
    }

    /**
     * Sizes above 102400 bytes (100 × 1024) are shown in megabytes, and smaller ones in kilobytes.
     * For example, 204800 bytes gives 0.1953 and shows as "0.2M", while 51200 bytes shows as
     * "50.00K".
     */
    private fun showFileSize(fileSize: Double): String {
        return if (fileSize > 100 * 1024.0) {
            val fileSizeM = fileSize / 1024.0 / 1024
            String.format("%.1fM", fileSizeM)
        } else {
            val fileSizeK = fileSize / 1024.0
            String.format("%.2fK", fileSizeK)
        }
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.receive_file_layout && v.context != null) {
            itemView.autoDisposeScope.launch {
                // If nothing is bound yet, the coroutine ends without a request.
                val bean= data?:return@launch
                attachmentService.attachmentFilePreview(fileId = bean.fileId, fileName = bean.fileName).result({
                    // The bean carries the resolved URL in path when it is posted on the event
                    // bus.
                    bean.path=it.value.oriUrl
                    NGEventBus.getInstance().post(bean)
                }, {
                    withContext(Dispatchers.Main) {
                        showToast("下载文件失败")
                    }
                })
            }
        }
    }

    /**
     * Deletion is allowed for the group owner, or for a user whose JID matches the file's sender
     * without regard to case. Anyone else sees only an explanatory dialog.
     */
    private fun shareDeleteDialog() {
        NGLog.debug(getTAG(this), "currentUserJid=${chatMessageManager.getCurrentUserJid()} sender=${data?.sender}")
        // 群主或文件上传者都可以删除
        if (!isGroupOwner && !chatMessageManager.getCurrentUserJid().equals(data?.sender, ignoreCase = true)) {
            NGSimpleDialog(itemView.context).apply {
                setMessage("非群主或者文件发送者无法删除文件")
                positiveButton(text = "确定"){
                    it.dismiss()
                }
            }.show()
            return
        }
        NGSimpleDialog(itemView.context).apply {
            setMessage("是否删除该文件")
            positiveButton(text = "是"){
                it.dismiss()
                // data is read again when the button is pressed, so the delete uses whatever bean
                // is bound at that moment.
                data?.let { bean->
                    deleteShareFile(bean.chinaGroupId,bean.fileId)
                }
            }
            negativeButton(text = "否"){
                it.dismiss()
            }
        }.show()
    }

    /**
     * Switches to the main thread, because the result callbacks can be called from other threads.
     */
    suspend fun showToast(msg: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(itemView.context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 删除群共享文件
     */
    private fun deleteShareFile(chinaGroupId:String,fileId:String) {
        itemView.autoDisposeScope.launch {
            chatHttpService.delShareFile(chinaGroupId,fileId).result({
                // Posts rather than sets the value, so the observer is told which row to remove
                // even when this runs off the main thread.
                liveData.postValue(pos)
                showToast("删除成功")
            },{
                showToast("删除失败")
            })
        }
    }
}
