/*
 * RecyclerView list adapter that shows receive-share entries, each with an image and a message,
 * and reports taps on an entry's share button through the constructor callback. ListAdapter diffs
 * each submitted list with DiffCallback, which matches entries only by type.
 */
package com.talvoria.nova.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.R
import com.talvoria.nova.config.ReceiveShareEntity
import com.talvoria.nova.databinding.ItemReceiveShareBinding

class ReceiveShareAdapter(private val onShareClick: (ReceiveShareEntity) -> Unit) :
    ListAdapter<ReceiveShareEntity, ReceiveShareAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemReceiveShareBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_receive_share,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.receiveShareImage.setImageResource(getItem(position).image)
        holder.binding.receiveShareText.setText(getItem(position).message)
        /**
         * The click listener calls getItem(position) when tapped, using the position captured at
         * bind time.
         */
        holder.binding.shareTo.setOnClickListener {
            onShareClick(getItem(position))
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ReceiveShareEntity>() {
        override fun areItemsTheSame(
            oldItem: ReceiveShareEntity,
            newItem: ReceiveShareEntity,
        ): Boolean {
            // Two entries with the same type count as the same item.
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: ReceiveShareEntity,
            newItem: ReceiveShareEntity,
        ): Boolean {
            // Contents also compare only type, so an entry whose image or message changed but
            // whose type did not is not rebound after submitList.
            return oldItem.type == newItem.type
        }
    }
}
