/*
 * Shows a list whose rows are whole module groups: each row inflates a fav layout and passes its
 * List<ModuleEntity> to FavModuleViewHolder, while DiffCallback decides which rows changed.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ItemCommonFavLayoutBinding

class FavModuleAdapter : ListAdapter<List<ModuleEntity>, FavModuleViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavModuleViewHolder {
        val inflate =
            ItemCommonFavLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavModuleViewHolder(inflate)
    }

    /**
     * The holder fills its fixed slots from this group.
     */
    override fun onBindViewHolder(holder: FavModuleViewHolder, position: Int) {
        val favGroupEntity = getItem(position)

        holder.showData(favGroupEntity)
    }

}
