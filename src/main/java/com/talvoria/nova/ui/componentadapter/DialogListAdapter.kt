/*
 * Shows a list of strings as dialog rows and reports a tap on a row's text with the view, the
 * string and its position. It hides the divider under the last row, and rows are diffed by string
 * equality.
 */
package com.talvoria.nova.ui.componentadapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.databinding.ComponentNgDialogListItemBinding

class DialogListAdapter :
    ListAdapter<String, DialogListAdapter.ViewHolder>(DiffItemCallback()) {

    var onItemClickListener: ((View, String, Int) -> Unit)? = null

    class ViewHolder(val binding: ComponentNgDialogListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ComponentNgDialogListItemBinding = ComponentNgDialogListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.message.text = currentList[position]
        holder.binding.message.setOnClickListener {
            // Reads the string from currentList at tap time, using the position captured when the
            // row was bound.
            onItemClickListener?.invoke(it, currentList[position], position)
        }
        // Only the last row loses its divider, so a one-item list shows no divider at all.
        if (position == currentList.size - 1) {
            holder.binding.underLine.visibility = View.GONE
        } else {
            holder.binding.underLine.visibility = View.VISIBLE
        }

    }


    /**
     * Identity and contents both use plain string equality, so two equal strings count as the same
     * item.
     */
    class DiffItemCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem==newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem==newItem
        }
    }
}
