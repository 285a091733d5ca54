/*
 * Binds one module group to a row whose layout holds a fixed set of child slots. showData fills
 * the slots in order through showModuleItem, which shows each module's name and icon and stores
 * the entity in the icon's tag. onClick reads that tag back to open the module.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ItemCommonFavLayoutBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.NGAppConfigUtil

class FavModuleViewHolder(val binding: ItemCommonFavLayoutBinding) :
    BaseViewHolder<List<ModuleEntity>>(binding.root), View.OnClickListener {

    override fun showData(t: List<ModuleEntity>) {
        super.showData(t)

        val childCount = binding.groupFavIndexLayout.childCount

        // Slots past the group's size become INVISIBLE and keep their space; with three slots and
        // two modules, the third is hidden.
        for (i in 0 until childCount) {
            if (i < t.size) {
                val childAt = binding.groupFavIndexLayout.getChildAt(i)
                showModuleItem(childAt, t[i])
            } else {
                binding.groupFavIndexLayout.getChildAt(i).visibility = View.INVISIBLE
            }
        }
        var index = 0
        for (moduleEntity in t) {
            //获取子布局
            val childAt = binding.groupFavIndexLayout.getChildAt(index)

            showModuleItem(childAt, moduleEntity)

            index++
        }
    }

    override fun onClick(v: View?) {
        val tag = v?.tag
        if (tag is ModuleEntity) {
            // The cast needs the holder's context to be an Activity, or it throws
            // ClassCastException.
            ModelCardUtils.enterModel(itemView.context,
                itemView.context as Activity,
                tag)
        }
    }

    private fun showModuleItem(itemView: View, moduleEntity: ModuleEntity) {

        // Visibility is reset because a recycled slot may have been hidden by an earlier, shorter
        // group.
        itemView.visibility = View.VISIBLE
        val textView = itemView.findViewById<TextView>(R.id.model_item_name)
        textView.text = moduleEntity.name

        val imageView = itemView.findViewById<ImageView>(R.id.model_item_img)
        imageView.setOnClickListener(this)
        imageView.tag = moduleEntity
        imageView.setOnClickListener(this)
        //加载图标
        if (moduleEntity.icon.isEmpty()) imageView.setImageResource(moduleEntity.imageId) else {
            Glide.with(imageView).load(NGAppConfigUtil.addImageTokenWithToken(moduleEntity.icon))
                .placeholder(moduleEntity.imageId)
                .into(imageView)
        }
    }
}
