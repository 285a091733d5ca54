/*
 * Shows the conversation list in a RecyclerView: ordinary chat rows use the nested ViewHolder, and
 * UC_MESSAGE rows use UCMessageViewHolder. Lists arrive through ListAdapter submissions.
 * DiffCallback matches rows by the fromNo/accountNo/toNo triple and, when their contents differ,
 * packs only the changed fields into a Bundle keyed by the constants below. The three-argument
 * onBindViewHolder applies that Bundle key by key, and an empty payload list falls through to the
 * full bind. Taps and long presses on chat rows are forwarded to the clickTap and longClickTap
 * callbacks, which the owner assigns.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.parseMessageType
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemMessageListBinding
import com.talvoria.nova.databinding.ItemModuleMessageListBinding
import com.talvoria.nova.ui.chat.viewholder.UCMessageViewHolder
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.getChatTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * View type ids returned by getItemViewType; onCreateViewHolder treats any value other than
 * VIEW_TYPE_CHAT_MESSAGE as a UC row.
 */
const val VIEW_TYPE_CHAT_MESSAGE = 0
const val VIEW_TYPE_UC_MESSAGE = 1
/**
 * Bundle keys written by DiffCallback.getChangePayload and read back in the payload bind; both
 * sides must use the same keys or partial updates are silently dropped.
 */
const val MESSAGE_TYPE = "message_type"
const val MESSAGE_CONTENT = "message_content"
const val UNREAD_COUNT = "unread_count"
const val SEND_DATE_TIME = "send_date_time"
const val MESSAGE_REMARK = "message_remark"

class MessageListAdapter : ListAdapter<MessageRecordListBean, BaseViewHolder<MessageRecordListBean>>(
    DiffCallback()
) {
    /**
     * Assigned by the owner and invoked only from chat rows bound in the full bind; a null
     * callback makes the tap a no-op.
     */
    var clickTap: ((MessageRecordListBean) -> Unit)? = null
    /**
     * Receives the tapped item and the row view; the listener always returns true, so the long
     * press is consumed even when this callback is null.
     */
    var longClickTap: ((MessageRecordListBean, View) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // UC_MESSAGE items map to 1 and every other message type maps to 0, so onCreateViewHolder
        // and the full bind pick the same holder class for an item.
        return if (getItem(position).msgType == MessageType.UC_MESSAGE) VIEW_TYPE_UC_MESSAGE else VIEW_TYPE_CHAT_MESSAGE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MessageRecordListBean> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_CHAT_MESSAGE) {
            ViewHolder(ItemMessageListBinding.inflate(layoutInflater, parent, false))
        } else {
            UCMessageViewHolder(ItemModuleMessageListBinding.inflate(layoutInflater, parent, false))
        }
    }

    /**
     * Partial bind driven by Bundles from getChangePayload. Only payloads[0] is read, and a first
     * payload that is not a Bundle leaves the row unchanged.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<MessageRecordListBean>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // With no payload, the base implementation delegates to the two-argument
            // onBindViewHolder, giving a full rebind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] is Bundle) {
                val bundle = payloads[0] as Bundle
                NGLog.debug("MessageListAdapter", "bundle=$bundle $position")
                if (holder is ViewHolder) {
                    // Each key present in the Bundle updates only its own view, so a change to one
                    // field leaves the other views untouched.
                    for (key in bundle.keySet()) {
                        when (key) {
                            UNREAD_COUNT -> {
                                val unreadCount = bundle.getLong(key)
                                // Badge rule shared with the full bind: 150 shows "99+", 5 shows
                                // "5", and 0 or a negative count hides the badge.
                                if (unreadCount > 99) {
                                    holder.binding.messageUnread.visibility = View.VISIBLE
                                    holder.binding.messageUnread.text = "99+"
                                } else if (unreadCount > 0) {
                                    holder.binding.messageUnread.visibility = View.VISIBLE
                                    holder.binding.messageUnread.text = unreadCount.toString()
                                } else {
                                    holder.binding.messageUnread.visibility = View.GONE
                                }
                            }

                            // All three keys rebuild the same preview text. A key that is absent
                            // from the Bundle falls back to the current item from
                            // getItem(position), which is already the new item. If two of these
                            // keys arrive together, the text is rebuilt twice with the same
                            // result.
                            MESSAGE_CONTENT, MESSAGE_REMARK, MESSAGE_TYPE -> {
                                val messageContent: String =
                                    bundle.getString(MESSAGE_CONTENT) ?: getItem(position).newMessage
                                val messageType: String =
                                    bundle.getString(MESSAGE_TYPE) ?: getItem(position).msgType.toString()
                                val messageRemark: String =
                                    bundle.getString(MESSAGE_REMARK) ?: getItem(position).remark
                                // Media, notice and system types show a fixed bracketed label and
                                // ignore the content and the remark. The label set matches the
                                // full bind below.
                                when (parseMessageType(messageType)) {
                                    MessageType.IMAGE -> {
                                        holder.binding.message.text = "[图片]"
                                    }

                                    MessageType.FILE -> {
                                        holder.binding.message.text = "[文件]"
                                    }

                                    MessageType.VIDEO -> {
                                        holder.binding.message.text = "[视频]"
                                    }

                                    MessageType.AUDIO -> {
                                        holder.binding.message.text = "[语音]"
                                    }

                                    MessageType.SUBJECT -> {
                                        holder.binding.message.text = "[公告]"
                                    }

                                    MessageType.SYSTEM -> {
                                        holder.binding.message.text = "[系统消息]"
                                    }

                                    else -> {
                                        // A non-empty remark is prepended in red.
                                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended content from
                                        // inheriting the colour.
                                        if (messageRemark.isNotEmpty()) {
                                            holder.binding.message.text =
                                                SpannableStringBuilder().apply {
                                                    append(
                                                        messageRemark,
                                                        ForegroundColorSpan(Color.RED),
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                    append(messageContent)
                                                }
                                        } else {
                                            holder.binding.message.text = messageContent
                                        }
                                    }
                                }
                            }

                            SEND_DATE_TIME -> {
                                // A missing value becomes an empty string, which setDateText turns
                                // into 0 millis rather than the current time.
                                var sendDateTime: String = bundle.getString(SEND_DATE_TIME) ?: ""
                                setDateText(holder, sendDateTime)
                            }

                            else -> {

                            }
                        }
                    }
                } else if (holder is UCMessageViewHolder) {
                    // UC rows handle content, type, unread count and time; MESSAGE_REMARK falls
                    // into the empty else branch here.
                    for (key in bundle.keySet()) {
                        when (key) {
                            MESSAGE_CONTENT, MESSAGE_TYPE -> {
                                // There is no fallback to the item here, so a type-only change
                                // passes an empty string to showMessageContent.
                                val content = bundle.getString(MESSAGE_CONTENT) ?: ""
                                holder.showMessageContent(content)
                            }

                            UNREAD_COUNT -> {
                                val unreadCount = bundle.getLong(key)
                                holder.showMessageTint(unreadCount)
                            }

                            SEND_DATE_TIME -> {
                                var sendDateTime: String = bundle.getString(SEND_DATE_TIME) ?: ""
                                holder.setDateText(sendDateTime)
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Full bind. A UC item is shown only when the recycled holder is a UCMessageViewHolder, and a
     * chat item only when it is a ViewHolder; a mismatched holder is left as it was.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<MessageRecordListBean>, position: Int) {
        val item = getItem(position)
        if (item.msgType == MessageType.UC_MESSAGE) {
            if (holder is UCMessageViewHolder) {
                holder.showData(item)
            }
        } else {
            if (holder is ViewHolder) {
                // An empty talkerName falls back to toNo. The avatar gets the first character, or
                // an empty string if both are empty.
                var chatName: String = item.talkerName
                if (chatName.isEmpty()) {
                    chatName = item.toNo
                }
                holder.binding.headImage.username = chatName.take(1)
                setDateText(holder, item.sendTime)
                holder.binding.name.text = chatName
                when (item.msgType) {
                    MessageType.IMAGE -> {
                        holder.binding.message.text = "[图片]"
                    }

                    MessageType.FILE -> {
                        holder.binding.message.text = "[文件]"
                    }

                    MessageType.VIDEO -> {
                        holder.binding.message.text = "[视频]"
                    }

                    MessageType.AUDIO -> {
                        holder.binding.message.text = "[语音]"
                    }

                    MessageType.SUBJECT -> {
                        holder.binding.message.text = "[公告]"
                    }

                    MessageType.SYSTEM -> {
                        holder.binding.message.text = "[系统消息]"
                    }

                    else -> {
                        if (item.remark.isNotEmpty()) {
                            holder.binding.message.text = SpannableStringBuilder().apply {
                                append(
                                    item.remark,
                                    ForegroundColorSpan(Color.RED),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                append(item.newMessage)
                            }
                        } else {
                            holder.binding.message.text = item.newMessage
                        }
                    }
                }
                // Pinned conversations (isStick) get the stick_color background and others get
                // white. The payload bind never changes it, because isStick is not put in the
                // Bundle.
                holder.binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        if (item.isStick) R.color.stick_color else R.color.white
                    )
                )
                // The listeners are reattached on every full bind so that they capture this
                // position's current item.
                holder.binding.root.setOnClickListener {
                    clickTap?.invoke(item)
                }
                holder.binding.root.setOnLongClickListener {
                    longClickTap?.invoke(item, it)
                    return@setOnLongClickListener true
                }
                if (item.unreadTotal > 99) {
                    holder.binding.messageUnread.visibility = View.VISIBLE
                    holder.binding.messageUnread.text = "99+"
                } else if (item.unreadTotal > 0) {
                    holder.binding.messageUnread.visibility = View.VISIBLE
                    holder.binding.messageUnread.text = item.unreadTotal.toString()
                } else {
                    holder.binding.messageUnread.visibility = View.GONE
                }
            }
        }
    }

    // Accepts either a "yyyy-MM-dd HH:mm:ss" string or epoch millis; falls back to now on parse errors.
    private fun setDateText(holder: ViewHolder, sendTimeStr: String) {
        val now = Date()
        // Decision order: a value containing ":" is parsed with the date pattern, and a null parse
        // result becomes 0. Any other non-empty value is read as epoch millis, so "12345" gives
        // 12345. An empty value gives 0. Only a thrown exception, such as "abc" failing toLong,
        // yields the current time.
        val sendTime = try {
            if (sendTimeStr.contains(":") && sendTimeStr.isNotEmpty()) {
                // A new formatter is built on each call with the device's default locale.
                val sdf =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(sendTimeStr)
                sdf?.time ?: 0.toLong()
            } else if (sendTimeStr.isNotEmpty()) sendTimeStr.toLong() else 0.toLong()
        } catch (e: Exception) {
            now.time
        }
        // getChatTime formats the Calendar into the text shown in messageTime.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = sendTime
        holder.binding.messageTime.text = getChatTime(calendar)
    }

    /**
     * Exposes the binding so that both bind paths and setDateText can reach the row views
     * directly.
     */
    class ViewHolder(val binding: ItemMessageListBinding) :
        BaseViewHolder<MessageRecordListBean>(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<MessageRecordListBean>() {
        override fun areItemsTheSame(
            oldItem: MessageRecordListBean,
            newItem: MessageRecordListBean
        ): Boolean {
            // The row's identity is the sender, account and receiver triple. A conversation whose
            // triple changes is treated as a removal plus an insertion rather than an update.
            return oldItem.fromNo == newItem.fromNo
                    && oldItem.accountNo == newItem.accountNo
                    && oldItem.toNo == newItem.toNo
        }

        override fun areContentsTheSame(
            oldItem: MessageRecordListBean,
            newItem: MessageRecordListBean
        ): Boolean {
            // Repeats the identity triple and adds every displayed field. A difference in any of
            // them triggers getChangePayload.
            return oldItem.fromNo == newItem.fromNo
                    && oldItem.accountNo == newItem.accountNo
                    && oldItem.toNo == newItem.toNo
                    && oldItem.newMessage == newItem.newMessage
                    && oldItem.isStick == newItem.isStick
                    && oldItem.unreadTotal == newItem.unreadTotal
                    && oldItem.sendTime == newItem.sendTime
                    && oldItem.msgType == newItem.msgType
                    && oldItem.remark == newItem.remark
        }

        override fun getChangePayload(
            oldItem: MessageRecordListBean,
            newItem: MessageRecordListBean
        ): Any? {
            // Example: if only unreadTotal goes from 3 to 4, the Bundle holds just UNREAD_COUNT=4
            // and only the badge is redrawn. msgType is stored as its type string, which the
            // payload bind parses back with parseMessageType.
            return Bundle().apply {
                if (oldItem.unreadTotal != newItem.unreadTotal) {
                    putLong(UNREAD_COUNT, newItem.unreadTotal)
                }
                if (oldItem.newMessage != newItem.newMessage) {
                    putString(MESSAGE_CONTENT, newItem.newMessage)
                }
                if (oldItem.remark != newItem.remark) {
                    putString(MESSAGE_REMARK, newItem.remark)
                }
                if (oldItem.sendTime != newItem.sendTime) {
                    putString(SEND_DATE_TIME, newItem.sendTime)
                }
                if (oldItem.msgType != newItem.msgType) {
                    putString(MESSAGE_TYPE, newItem.msgType.type)
                }
            }.takeIf { !it.isEmpty }
        }
    }
}
