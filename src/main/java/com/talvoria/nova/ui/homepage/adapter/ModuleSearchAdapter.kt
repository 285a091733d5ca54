/*
 * Shows ModuleEntity items as RecyclerView rows, each with an icon, a name and an optional badge
 * count. Tapping a row opens that module through ModelCardUtils.enterModel. The caller fills
 * moduleList, and onBindViewHolder reads it by adapter position.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ItemModuleBinding
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGAppConfigUtil

class ModuleSearchAdapter(private val activity: Activity) :
    RecyclerView.Adapter<ModuleSearchAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView on its own, so the caller must trigger
     * the refresh.
     */
    var moduleList: List<ModuleEntity> = listOf()

    class ViewHolder(val binding: ItemModuleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return moduleList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = moduleList[holder.absoluteAdapterPosition]

        // 图片加载
        if (item.icon.isNullOrEmpty()) {
            holder.binding.moduleItemImg.setImageResource(item.imageId)
        } else {
            // When the item has an icon, Glide loads it after
            // NGAppConfigUtil.addImageTokenWithToken adds a token. item.imageId is shown as the
            // placeholder until the image arrives.
            Glide.with(holder.binding.moduleItemImg)
                .load(NGAppConfigUtil.addImageTokenWithToken(item.icon))
                .placeholder(item.imageId)
                .into(holder.binding.moduleItemImg)
        }
        // 模块名字
        holder.binding.moduleItemName.text = item.name
        // A count of zero hides the marker, and any other value shows it: 7 becomes "7" and 150
        // becomes "99+".
        if (item.badgeNumber != 0) {
            holder.binding.moduleItemCornermarker.visibility = View.VISIBLE
            holder.binding.moduleItemCornermarker.text =
                if (item.badgeNumber > 99) "99+" else item.badgeNumber.toString()
        } else {
            holder.binding.moduleItemCornermarker.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener { view ->
            ModelCardUtils.enterModel(view.context, activity, item)
        }
    }
}
