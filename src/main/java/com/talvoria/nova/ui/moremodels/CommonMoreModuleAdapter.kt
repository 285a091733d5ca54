/*
 * Shows a mixed list of card headers and module tiles in a RecyclerView, with an edit mode that
 * module tiles show or hide. Each item's type field picks the layout and holder, and ListAdapter
 * diffs submitted lists with DiffCallback. The isEdit flag is shared state: it is given to module
 * holders when they are created and applied again on each bind.
 */
package com.talvoria.nova.ui.moremodels

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemAppCenterTitleBinding
import com.talvoria.nova.databinding.ItemModuleBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class CommonMoreModuleAdapter : ListAdapter<DataCardModuleEntity, BaseViewHolder<DataCardModuleEntity>>(DiffCallback()) {
    var isEdit:Boolean= false

    companion object{
        /**
         * These three values are background shapes stored in an item's backgroundType; CARD and
         * MODULE below are view types held in an item's type field, so LEFT_RADIUS_BG and CARD
         * share the value 1 but are never compared with each other.
         */
        const val COMMON_BG=0
        const val LEFT_RADIUS_BG=1
        const val RIGHT_RADIUS_BG=2
        const val CARD=1
        const val MODULE=2
    }

    /**
     * Rebinds every current row so each module holder receives the new flag through
     * onBindViewHolder; holders already created would otherwise keep the old state.
     */
    fun isEdit(isEdit:Boolean){
        this.isEdit=isEdit
        notifyItemRangeChanged(0,itemCount)
    }
    /**
     * Items count as the same row when their ids match, and are unchanged only when the whole
     * entity is equal.
     */
    class DiffCallback : DiffUtil.ItemCallback<DataCardModuleEntity>() {
        override fun areItemsTheSame(oldItem: DataCardModuleEntity, newItem: DataCardModuleEntity): Boolean {
           return oldItem.id==newItem.id
        }

        override fun areContentsTheSame(oldItem: DataCardModuleEntity, newItem: DataCardModuleEntity): Boolean {
        return oldItem==newItem
        }

    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DataCardModuleEntity> {
        var baseViewHolder :BaseViewHolder<DataCardModuleEntity>
        if (viewType==CARD){
            var binding=DataBindingUtil.inflate<ItemAppCenterTitleBinding>(LayoutInflater.from(parent.context),
                R.layout.item_app_center_title,parent,false) as ItemAppCenterTitleBinding
            baseViewHolder=CardViewHolder(binding = binding)
        }else{
            var binding= DataBindingUtil.inflate<ItemModuleBinding>(LayoutInflater.from(parent.context),
                R.layout.item_module,parent,false) as ItemModuleBinding
            baseViewHolder=ModuleViewHolder(binding = binding,isEdit)
        }
        return baseViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DataCardModuleEntity>, position: Int) {
        holder.showData(getItem(position))
        // Only module rows have an edit state; header rows are only given their data.
        if (holder is ModuleViewHolder){
            holder.showEdit(this.isEdit)
        }
    }

}
