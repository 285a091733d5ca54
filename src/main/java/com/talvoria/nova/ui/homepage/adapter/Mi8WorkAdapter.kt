/*
 * Shows module category cards in a RecyclerView, with every row bound through a ModuleViewHolder
 * that is built with the hosting Fragment. ListAdapter diffing matches categories by code and name
 * and compares their module lists entry by entry. Any content change yields the new item as its
 * payload, and the payload bind then pushes it into the module card.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.talvoria.nova.databinding.ItemHomepageModuleCardBinding
import com.talvoria.nova.utils.ModuleCombination

class Mi8WorkAdapter(val fragment: Fragment) :
    ListAdapter<ModuleCombination, ModuleViewHolder>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder {
        val binding = ItemHomepageModuleCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The holder is created with the fragment passed to this adapter and fixed extra
        // arguments, the same for every row.
        return ModuleViewHolder(binding, fragment, true, Int.MAX_VALUE)
    }

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        val item = getItem(position)
        holder.showData(item)
    }

    override fun onBindViewHolder(
        holder: ModuleViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base call delegates to the two-argument bind, so showData runs even when payloads
        // are present. Each payload then reapplies the current item to moduleCard, and any
        // exception is printed and swallowed.
        super.onBindViewHolder(holder, position, payloads)
        try {
            payloads.forEach { _ ->
                val item = getItem(position)
                holder.binding.moduleCard.setModuleCombination(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each position is its own view type, so the RecyclerView pools holders per position and never
     * reuses a holder at a different index.
     */
    override fun getItemViewType(position: Int): Int = position

    class Diff : DiffUtil.ItemCallback<ModuleCombination>() {
        override fun areItemsTheSame(oldItem: ModuleCombination, newItem: ModuleCombination) =
            oldItem.category.code == newItem.category.code &&
                oldItem.category.name == newItem.category.name

        override fun areContentsTheSame(oldItem: ModuleCombination, newItem: ModuleCombination) =
            oldItem.modules.size == newItem.modules.size && oldItem.modules.let {
                var equal = true
                for ((index, moduleEntity) in it.withIndex()) {
                    val b = newItem.modules[index]
                    equal = moduleEntity.code == b.code && moduleEntity.name == b.name &&
                        moduleEntity.badgeNumber == b.badgeNumber &&
                        moduleEntity.icon == b.icon
                    if (!equal) break
                }
                equal
            }

        /**
         * The payload is always the new item, never null.
         */
        override fun getChangePayload(oldItem: ModuleCombination, newItem: ModuleCombination): Any {
            return newItem
        }
    }

    companion object {
        const val MODULE_CARD = 1
        const val REPORT_CARD = 2
        const val LIST_CARD = 3
        const val WEB_CARD = 4
    }
}
