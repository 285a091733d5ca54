package com.talvoria.nova.ui.messagesetting.adapter

import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.databinding.ItemMessageSettingBinding

/**
 * 消息提醒设置列表项
 */
class MessageSettingListViewHolder(val binding: ItemMessageSettingBinding) : RecyclerView.ViewHolder(binding.root)
