/*
 * Shows ModuleEntity tiles in a RecyclerView through ListAdapter, which diffs each submitted list
 * with DiffItemCallback. Rows match by code and count as changed when icon, badge or name differ,
 * and a change carries the new entity as payload, so the three-argument bind runs. Both bind paths
 * set the name, an icon from a drawable id or a tokenised URL, and a badge capped at "99+". Both
 * also forward clicks to onItemClick.
 */
package com.talvoria.nova.ui.componentadapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ItemModuleBinding
import com.talvoria.nova.utils.NGAppConfigUtil

class ModuleCardAdapter : ListAdapter<ModuleEntity, ModuleCardAdapter.ViewHolder>(DiffItemCallback()) {

    /**
     * Item 点击回调
     */
    var onItemClick: ((item: ModuleEntity, view: View) -> Unit)? = null

    class DiffItemCallback : DiffUtil.ItemCallback<ModuleEntity>() {
        override fun areItemsTheSame(oldItem: ModuleEntity, newItem: ModuleEntity): Boolean {
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: ModuleEntity, newItem: ModuleEntity): Boolean {
            return (oldItem.code == newItem.code) && (oldItem.icon == newItem.icon)
                    && (oldItem.badgeNumber == newItem.badgeNumber) && (oldItem.name == newItem.name)
        }

        /**
         * A non-null payload makes RecyclerView rebind the existing holder in place rather than
         * animate a replacement.
         */
        override fun getChangePayload(oldItem: ModuleEntity, newItem: ModuleEntity): Any? {
            return newItem
        }
    }

    class ViewHolder(val binding: ItemModuleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            moduleItemName.text = item.name
            // An empty icon uses the bundled imageId; otherwise imageId is the placeholder while
            // Glide loads.
            if (item.icon.isEmpty()) {
                moduleItemImg.setImageResource(item.imageId)
            } else {
                NGLog.debug("ModuleCard", "icon=${item.icon}")
                Glide.with(holder.binding.moduleItemImg)
                    .load(NGAppConfigUtil.addImageTokenWithToken(item.icon))
                    .placeholder(item.imageId)
                    .into(holder.binding.moduleItemImg)
            }
            if (item.badgeNumber != 0) {
                moduleItemCornermarker.isVisible = true
                // Counts above 99 show as "99+", so 100 becomes "99+" and 42 stays "42".
                moduleItemCornermarker.text = if (item.badgeNumber > 99) "99+" else item.badgeNumber.toString()
            }

            // The listener is set again on each bind so it captures the item now at this position.
            holder.binding.root.setOnClickListener {
                onItemClick?.invoke(item, it)
            }
        }

    }

    override fun onBindViewHolder( holder: ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // The default payload bind delegates to the two-argument onBindViewHolder, so the full
        // bind runs first and the lines below set the same fields again.
        super.onBindViewHolder(holder, position, payloads)
        val entity = currentList[position]
        holder.binding.moduleItemName.text = entity.name
        if (entity.icon.isNullOrEmpty()) {
            holder.binding.moduleItemImg.setImageResource(entity.imageId)
        } else {
            Glide.with(holder.binding.moduleItemImg)
                .load(NGAppConfigUtil.addImageTokenWithToken(entity.icon))
                .placeholder(entity.imageId)
                .into(holder.binding.moduleItemImg)
        }
        if (entity.badgeNumber != 0) {
            holder.binding.moduleItemCornermarker.isVisible = true
            holder.binding.moduleItemCornermarker.text =
                if (entity.badgeNumber > 99) "99+" else entity.badgeNumber.toString()
        } else {
            // A zero badge is hidden here, so a row whose count drops to zero loses its marker.
            holder.binding.moduleItemCornermarker.isVisible = false
        }
    }
}
