/*
 * Binds one grid cell and routes its taps. showData fills the icon and name from the cell's
 * module, or clears them when there is none, then picks the cell background. showEdit shows the
 * add/delete button only while edit mode is on and the bound cell has a module. A tap on that
 * button, or on the image while editing, posts the bound cell on the event bus. An image tap
 * outside edit mode opens the module instead.
 */
package com.talvoria.nova.ui.moremodels

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemModuleBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.utils.NGEventBus

data class ModuleViewHolder(val binding: ItemModuleBinding, var isEdit: Boolean = false) : BaseViewHolder<DataCardModuleEntity>(binding.root), View.OnClickListener {

    init {
        binding.moduleItemImg.setOnClickListener(this)
        binding.modelAddOrDeleteBtn.setOnClickListener(this)
    }

    /**
     * Reads the bound data, so a cell without a module never shows the button, even in edit mode.
     */
    fun showEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        val showEditButton = isEdit && data?.moduleEntity != null
        binding.modelAddOrDeleteBtn.visibility = if (showEditButton) View.VISIBLE else View.GONE
    }

    override fun showData(t: DataCardModuleEntity) {
        super.showData(t)
        t.moduleEntity?.let { moduleEntity ->

            if (moduleEntity.icon.isEmpty()) {
                binding.moduleItemImg.setImageResource(moduleEntity.imageId)
            } else {
                Glide.with(binding.moduleItemImg)
                    .load(NGAppConfigUtil.addImageTokenWithToken(moduleEntity.icon))
                    .placeholder(moduleEntity.imageId)
                    .into(binding.moduleItemImg)
            }

            binding.moduleItemName.text = moduleEntity.name
        } ?: kotlin.run {
            // Clears both views so that a recycled holder does not keep the previous cell's name
            // and image.
            binding.moduleItemName.text = ""
            binding.moduleItemImg.setImageBitmap(null)
        }

        // A value of 1 or 2 picks the left or right bottom-rounded shape. Any other value,
        // including the default 0, gives plain white.
        when (t.backgroundType) {
            1 -> itemView.setBackgroundResource(R.drawable.bg_white_eight_left_bottom_radius_shape)
            2 -> itemView.setBackgroundResource(R.drawable.bg_white_eight_right_bottom_radius_shape)
            else -> itemView.setBackgroundColor(Color.WHITE)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.model_add_or_delete_btn -> {
                // A click that isInvalidClick rejects ends here and posts nothing.
                if (CommonUtils.isInvalidClick(v, CommonUtils.INTERNAL_LONG_TIME)) {
                    return
                }
                NGEventBus.getInstance().post(data)
            }
            R.id.module_item_img -> {
                if (CommonUtils.isInvalidClick(v, CommonUtils.INTERNAL_LONG_TIME)) {
                    return
                }
                if (!isEdit) {
                    // The holder's context must be an Activity, or the cast throws.
                    data?.moduleEntity?.let { moduleEntity ->
                        ModelCardUtils.enterModel(itemView.context, itemView.context as Activity, moduleEntity)
                    }
                } else {
                    NGEventBus.getInstance().post(data)
                }
            }
        }
    }
}
