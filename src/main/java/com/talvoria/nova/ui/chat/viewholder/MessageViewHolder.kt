/*
 * Displays one chat message row and acts on it: a long press opens a popup whose actions copy the
 * text or file URL, forward, collect, delete or withdraw the message. Forward, withdraw and resend
 * do no work here; they post the message bean on the event bus under a string tag. Collecting and
 * deleting run in a coroutine scope tied to the item view, then switch to the main thread.
 * Subclasses call sendReadOrSendError to set the read label and the send-error icon, and call
 * goToUserDetail and the loading-dialog helpers.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.R
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.components.NGListDialog
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.persondetail.PersonDetailActivity
import com.talvoria.nova.ui.popwindow.PopWindowUtil
import com.talvoria.nova.utils.NGEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

open class MessageViewHolder(var view: View) : BaseViewHolder<MessageVo>(view) {

    /**
     * Holds the most recently shown loading dialog so the next show or dismiss can close it.
     */
    private var showLoadingDialog: NGLoadingDialog? = null
    /**
     * Both services are resolved lazily through Koin on first use.
     */
    private val chatDBService: ChatDBService by KoinJavaComponent.inject(ChatDBService::class.java)
    private val chatHttpService: ChatHttpService by KoinJavaComponent.inject(ChatHttpService::class.java)

    init {
        // Returning true consumes the long press, so no regular click also fires.
        itemView.setOnLongClickListener {
            showDialog()
            true
        }
    }

    fun showDialog() {
        // Withdraw is only offered for messages this user sent; a missing message counts as not
        // sent.
        val isSend = data?.isSend ?: false
        // Flags are ordered copy, forward, collect, delete, withdraw; for example a sent AUDIO
        // message gives false, false, true, true, true.
        val arr = when (data?.messageBean?.msgType) {
            // 复制 转发 收藏 删除 撤回
            MessageType.NORMAL -> arrayOf(true, true, true, true, isSend)
            // 收藏 删除 撤回
            MessageType.AUDIO -> arrayOf(false, false, true, true, isSend)
            // 转发 收藏 删除 撤回
            MessageType.FILE, MessageType.VIDEO, MessageType.IMAGE ->
                arrayOf(false, true, true, true, isSend)
            else -> arrayOf(true, true, true, true, isSend)
        }
        PopWindowUtil.showChatMessagePopWindow(itemView, arr) {
            // The index received back matches a position in the flag array above.
            when (it) {
                0 -> copy()
                1 -> forward()
                2 -> addFav()
                3 -> del()
                4 -> withdraw()
            }
        }
    }

    /**
     * 撤回
     */
    fun withdraw() {
        // A missing message bean means nothing is posted.
        data?.messageBean?.let {
            val message = NGMessage<ChatMessageBean>("withdraw_message")
            message.data = it
            NGEventBus.instance.post(message)
        }
    }

    /**
     * 复制功能
     */
    fun copy() {
        data?.messageBean?.let { messageBean ->
            val content = when (messageBean.msgType) {
                MessageType.AUDIO,
                MessageType.FILE,
                MessageType.VIDEO,
                MessageType.IMAGE -> {
                    // Media messages copy the file URL, falling back to the message content when
                    // the file info or its URL is null.
                    messageBean.chatFileInfoBean?.fileUrl ?: messageBean.msgContent
                }
                else -> {
                    messageBean.msgContent
                }
            }
            // 获取系统剪贴板管理器
            val cm = itemView.context.getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            //新建一个剪贴数据集（可以往里面填充多个文本、意图等）
            val mClipData = ClipData.newPlainText("name", content)
            // 将ClipData内容放到系统剪贴板里
            cm.setPrimaryClip(mClipData)
            Toast.makeText(itemView.context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 转发功能
     */
    fun forward() {
        data?.messageBean?.let {
            val message = NGMessage<ChatMessageBean>("forward_message")
            message.data = it
            NGEventBus.instance.post(message)
        }
    }

    /**
     * 添加收藏
     */
    private fun addFav() {
        when (data?.messageBean?.msgType) {
            MessageType.NORMAL -> {
                // A null text body is collected as an empty string.
                val messageBody = data?.messageBean?.msgContent ?: ""
                addMessageFav(messageBody)
            }
            MessageType.AUDIO,
            MessageType.FILE,
            MessageType.VIDEO,
            MessageType.IMAGE -> {
                // The file id may hold several comma-separated ids; only the first is collected,
                // so "a1,b2" becomes "a1". A null id collects nothing.
                val fileInfos = data?.messageBean?.chatFileInfoBean?.fileId
                fileInfos?.let {
                    val fileId = if (it.contains(",")) {
                        val fileIds = it.split(",")
                        fileIds[0]
                    } else {
                        it
                    }
                    addFileMessageId(fileId)
                }
            }
            else -> {}
        }
    }

    private fun addMessageFav(messageBody: String) {
        // The launch runs in a scope tied to the item view, and the result is handed back on the
        // main thread.
        itemView.autoDisposeScope.launch {
            val result = chatHttpService.collectChatMessage(messageBody)
            withContext(Dispatchers.Main, MessageViewHolderAddMessageFavClosure1x1(result, this@MessageViewHolder))
        }
    }

    private fun addFileMessageId(fileId: String) {
        itemView.autoDisposeScope.launch {
            val result = chatHttpService.collectFileMessage(fileId)
            withContext(Dispatchers.Main, MessageViewHolderAddFileMessageIdClosure1x1(result, this@MessageViewHolder))
        }
    }

    /**
     * 删除功能
     */
    fun del() {
        // Deletion is skipped when the message has no id or an empty id.
        val msgId = data?.messageBean?.msgId
        if (!msgId.isNullOrEmpty()) {
            itemView.autoDisposeScope.launch {
                chatDBService.deleteMessageByMsgId(msgId)
                withContext(Dispatchers.Main, MessageViewHolderDelClosure1x1())
            }
        }
    }

    /**
     * 显示已读状态或发送失败
     */
    fun sendReadOrSendError(unReadTextView: TextView, sendError: ImageView) {
        data?.messageBean?.let { messageBean ->
            if (messageBean.msgChatType == MessageChatType.SINGLE_PERSON_CHAT) {
                if (messageBean.unReadNum > 0) {
                    unReadTextView.text = "未读"
                    unReadTextView.setTextColor(itemView.resources.getColor(R.color.color_4183FF, null))
                } else {
                    unReadTextView.text = "已读"
                    unReadTextView.setTextColor(itemView.resources.getColor(R.color.color_font_B5B5B6, null))
                }
            } else {
                if (messageBean.unReadNum > 0) {
                    // An unReadNum of 3 produces the label "3人未读".
                    unReadTextView.text = "${messageBean.unReadNum}人未读"
                    unReadTextView.setTextColor(itemView.resources.getColor(R.color.color_4183FF, null))
                } else {
                    unReadTextView.text = "全已读"
                    unReadTextView.setTextColor(itemView.resources.getColor(R.color.color_font_B5B5B6, null))
                }
            }
            // A send error replaces the read label with the error icon, and tapping the icon asks
            // whether to resend.
            if (messageBean.isSendError) {
                sendError.visibility = View.VISIBLE
                unReadTextView.visibility = View.GONE
                sendError.setOnClickListener { reSendMessageDialog(it) }
            } else {
                sendError.visibility = View.GONE
                unReadTextView.visibility = View.VISIBLE
                // The listener is cleared so a row reused for a successful message does not keep
                // the click from an earlier failed one.
                sendError.setOnClickListener(null)
            }
            // Messages whose sender and receiver numbers match hide both views, overriding the
            // state set above.
            if (messageBean.fromNo == messageBean.toNo) {
                sendError.visibility = View.GONE
                unReadTextView.visibility = View.GONE
            }
        }
    }

    private fun reSendMessageDialog(view: View) {
        // Two choices, yes first and no second, are handed to the list dialog.
        val strs = arrayListOf("是", "否")
        val ngListDialog = NGListDialog(itemView.context)
        ngListDialog.setTitle("是否重发")
        ngListDialog.setChoiceItems(strs, MessageViewHolderReSendMessageDialogClosure(view, this))
        ngListDialog.show()
    }

    /**
     * Internal so the resend dialog callback can trigger it.
     */
    internal fun reSendMessage() {
        data?.messageBean?.let {
            val message = NGMessage<ChatMessageBean>("re_send_message")
            message.data = it
            NGEventBus.instance.post(message)
        }
    }

    fun goToUserDetail() {
        val intent = Intent(itemView.context, PersonDetailActivity::class.java)
        val bundle = Bundle()
        // The id passed on is derived from the sender number through getUserName and may be null.
        val hrId = data?.messageBean?.fromUserNo?.getUserName()
        bundle.putString("hrId", hrId)
        bundle.putString("type", "cno")
        // The target screen receives its arguments as a bundle under the "data" key.
        intent.putExtra("data", bundle)
        itemView.context.startActivity(intent)
    }

    fun showLoadingDialog(msg: String = "请稍后...") {
        // Any dialog already showing is closed before it is replaced, so repeated calls leave only
        // one on screen.
        showLoadingDialog?.dismiss()
        showLoadingDialog = NGLoadingDialog(itemView.context).apply {
            setMessage(msg)
            show()
        }
    }

    fun dismissLoadingDialog() {
        // The field keeps its reference after dismissal; the next show dismisses it again before
        // replacing it.
        showLoadingDialog?.dismiss()
    }
}
