/*
 * Shows a fixed list of strings, one TextViewHolder row per entry.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.databinding.SimpleTextItemBinding

class SimpleTextAdapter(val list: List<String>) : RecyclerView.Adapter<TextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        return TextViewHolder(SimpleTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // Each row gets the string at its adapter position.
        holder.showText(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
