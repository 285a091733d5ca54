/*
 * Compares module groups for DiffUtil: both checks call two lists equal only when their sizes
 * match and their codes, joined in order, match.
 */
package com.talvoria.nova.ui.homepage.adapter

import androidx.recyclerview.widget.DiffUtil

import com.talvoria.nova.bean.entity.ModuleEntity

class DiffCallback : DiffUtil.ItemCallback<List<ModuleEntity>>() {
    override fun areItemsTheSame(oldItem: List<ModuleEntity>, newItem: List<ModuleEntity>): Boolean {
        if (oldItem.size == newItem.size){
            // Codes a and b join to "a, b", so the same codes in a different order count as a
            // different group.
            if (oldItem.joinToString { it.code } == newItem.joinToString { it.code }){
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(
        oldItem: List<ModuleEntity>,
        newItem: List<ModuleEntity>
    ): Boolean {
        if (oldItem.size == newItem.size){
            // Fields other than code, such as name or icon, are not compared.
            if (oldItem.joinToString { it.code } == newItem.joinToString { it.code }){
                return true
            }
        }
        return false
    }
}
