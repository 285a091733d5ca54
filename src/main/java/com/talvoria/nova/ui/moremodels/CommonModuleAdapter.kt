/*
 * Lists modules as icon-and-name tiles with an add or remove button that appears only in edit
 * mode. The CardMoveType given at construction chooses the button icon for every row, and the
 * callback receives the module whenever a button is pressed or an icon is tapped in edit mode.
 * Outside edit mode, tapping an icon opens that module instead. isEditModel switches the mode and
 * rebinds all rows so they pick up the change.
 */
package com.talvoria.nova.ui.moremodels

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ItemModuleAddOrDeleteBinding
import com.talvoria.nova.ui.cardChange.CardMoveType
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGAppConfigUtil

class CommonModuleAdapter(
    private val type: CardMoveType,
    private val callback: (ModuleEntity) -> Unit
) : ListAdapter<ModuleEntity, CommonModuleAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Read by each ViewHolder when it binds, so changing it alone does not update visible rows
     * until they are rebound.
     */
    var isShowAddOrDel = false

    fun isEditModel(isEdit: Boolean) {
        isShowAddOrDel = isEdit
        // Rebinds every current row so the button visibility and the click behaviour of the icons
        // match the new mode.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_module_add_or_delete, parent, false
            ),
            callback
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moduleEntity = getItem(position)
        holder.bindView(moduleEntity)
    }

    inner class ViewHolder(
        private val binding: ItemModuleAddOrDeleteBinding,
        private val callback: (ModuleEntity) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(moduleEntity: ModuleEntity) {
            binding.modelItemName.text = moduleEntity.name
            // Hidden lists show an add icon; every other type shows a remove icon.
            if (type == CardMoveType.Hidden) {
                binding.modelAddOrDeleteBtn.setImageResource(R.drawable.ic_app_center_add)
            } else {
                binding.modelAddOrDeleteBtn.setImageResource(R.drawable.ic_app_center_remove)
            }
            binding.modelAddOrDeleteBtn.visibility =
                if (isShowAddOrDel) View.VISIBLE else View.GONE

            // The module's imageId is shown while the icon loads from the URL that
            // addImageTokenWithToken returns.
            Glide.with(binding.root).load(NGAppConfigUtil.addImageTokenWithToken(moduleEntity.icon))
                .placeholder(moduleEntity.imageId).into(binding.modelItemImg)

            binding.modelAddOrDeleteBtn.setOnClickListener {
                // Clicks within the INTERNAL_LONG_TIME interval of the last one are ignored, so a
                // double tap calls back once.
                if (CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) return@setOnClickListener
                callback(moduleEntity)
            }

            binding.modelItemImg.setOnClickListener {
                if (CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) return@setOnClickListener

                // The row's context is cast to Activity, so the RecyclerView must sit in an
                // Activity context or this tap throws.
                if (!isShowAddOrDel) ModelCardUtils.enterModel(
                    itemView.context, itemView.context as Activity, moduleEntity
                ) else {
                    callback(moduleEntity)
                }

            }
        }
    }


    /**
     * Both checks compare only code, so a module whose name or icon changes under the same code is
     * not rebound by a new list.
     */
    class DiffCallback : DiffUtil.ItemCallback<ModuleEntity>() {
        override fun areItemsTheSame(oldItem: ModuleEntity, newItem: ModuleEntity): Boolean {
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: ModuleEntity, newItem: ModuleEntity): Boolean {
            return oldItem.code == newItem.code
        }
    }
}
