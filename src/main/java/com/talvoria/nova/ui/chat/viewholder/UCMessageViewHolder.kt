/*
 * Binds one message record to a chat list row, filling the preview text, talker name, module icon,
 * send time and unread badge. showData stores the uppercased toNo on the root view's tag. The
 * click listener set in init reads that tag back as the module id and casts the view's context to
 * Activity, so rows must be inflated with an activity context.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.app.Activity
import android.view.View
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.nova.bean.entity.getModuleEntityImage
import com.talvoria.nova.databinding.ItemModuleMessageListBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.getChatTime
import com.talvoria.nova.utils.ModelCardUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UCMessageViewHolder(val binding: ItemModuleMessageListBinding) :
    BaseViewHolder<MessageRecordListBean>(binding.root) {

    init {
        binding.root.setOnClickListener {
            ModelCardUtils.enterModel(
                context = it.context,
                activity = it.context as Activity,
                dir = "Ext",
                moduleId = it.tag as String,
                detail = "",
            )
        }
    }

    override fun showData(t: MessageRecordListBean) {
        super.showData(t)
        showMessageContent(t.newMessage)
        binding.moduleName.text = t.talkerName
        val toNoId = t.toNo.uppercase()
        binding.moduleIcon.setImageResource(getModuleEntityImage(toNoId))
        setDateText(t.sendTime)
        binding.root.tag = toNoId
        showMessageTint(t.unreadTotal)
    }

    fun showMessageContent(msgContent: String) {
        // Blank or whitespace-only content shows a fixed placeholder instead.
        binding.message.text = msgContent.ifBlank { "你有新消息" }
    }

    fun showMessageTint(unReadCount: Long) {
        // Counts above 99 collapse to "99+", so 150 shows "99+" while 5 shows "5"; zero or
        // negative counts hide the badge.
        if (unReadCount > 99) {
            binding.messageUnread.visibility = View.VISIBLE
            binding.messageUnread.text = "99+"
        } else if (unReadCount > 0) {
            binding.messageUnread.visibility = View.VISIBLE
            binding.messageUnread.text = unReadCount.toString()
        } else {
            binding.messageUnread.visibility = View.GONE
        }
    }

    fun setDateText(sendTimeStr: String) {
        val now = Date()
        // Strings containing a colon are parsed as yyyy-MM-dd HH:mm:ss, other non-empty strings as
        // epoch millis, and an empty string gives 0. Any parse or number failure falls back to the
        // current time.
        val timestamp = try {
            if (sendTimeStr.contains(":") && sendTimeStr.isNotEmpty()) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                format.parse(sendTimeStr)?.time ?: 0L
            } else if (sendTimeStr.isNotEmpty()) {
                sendTimeStr.toLong()
            } else 0L
        } catch (_: Exception) {
            now.time
        }
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        binding.messageTime.text = getChatTime(calendar)
    }
}
