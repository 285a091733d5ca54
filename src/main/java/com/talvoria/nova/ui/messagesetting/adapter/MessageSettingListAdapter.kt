/*
 * Shows each message type as a row with its name and an on/off switch, and keeps the switch in
 * step with the Record's instantmsgvalue_cfg field. onBindViewHolder sets the switch from the
 * record and installs a click listener that writes the new state back into that same Record
 * object. Nothing is reported outside the adapter, so callers read the changes from the records
 * they submitted.
 */
package com.talvoria.nova.ui.messagesetting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.talvoria.app.shared.api.response.Record
import com.talvoria.nova.databinding.ItemMessageSettingBinding

class MessageSettingListAdapter() : ListAdapter<Record, MessageSettingListViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageSettingListViewHolder {

        val binding = ItemMessageSettingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MessageSettingListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageSettingListViewHolder, position: Int) {
        val messageSetting = getItem(position)
        holder.binding.tvMessageTypeName.text = messageSetting.name
        // Only the exact string "1" counts as on; any other value, including "0" or an empty
        // string, shows the switch as off.
        holder.binding.btnMessageTypeSwitch.setSelect(messageSetting.instantmsgvalue_cfg == "1")
        // Each bind replaces the previous listener, so a recycled holder only ever updates the
        // record now at its position.
        holder.binding.btnMessageTypeSwitch.setOnClickListener {
                holder.binding.btnMessageTypeSwitch.setSwitchButtonAnimator()
                // The state is read after setSwitchButtonAnimator runs, so the stored "1" or "0"
                // follows whatever state that call leaves.
                if (holder.binding.btnMessageTypeSwitch.isSelect()) {
                    messageSetting.instantmsgvalue_cfg = "1"
                } else {
                    messageSetting.instantmsgvalue_cfg = "0"
                }
        }
    }

    /**
     * Both checks compare only instantmsgvalue_cfg, so two records with equal values count as the
     * same unchanged item, whatever their names.
     */
    class DiffCallback : DiffUtil.ItemCallback<Record>() {
        override fun areItemsTheSame(oldItem: Record, newItem: Record): Boolean {
            return oldItem.instantmsgvalue_cfg == newItem.instantmsgvalue_cfg
        }

        override fun areContentsTheSame(oldItem: Record, newItem: Record): Boolean {
            return oldItem.instantmsgvalue_cfg == newItem.instantmsgvalue_cfg
        }
    }
}
