/*
 * Shows one matched module with its keyword-highlighted name and its image, and opens the module
 * when the row is tapped.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.app.Activity
import com.bumptech.glide.Glide
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.nova.bean.entity.getModuleEntityImage
import com.talvoria.nova.databinding.AppSearchModuleItemBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.toModuleEntity

class AppSearchModuleViewHolder(val binding: AppSearchModuleItemBinding) :
    BaseViewHolder<SearchBean>(binding.root) {

    init {
        // The listener is set once per holder and reads data at tap time, so a recycled holder
        // opens the item it shows then. Only LocalModule objects react, and the view's context
        // must be an Activity or the cast throws.
        binding.root.setOnClickListener {
            val obj = data?.obj
            if (obj != null && obj is LocalModule) {
                ModelCardUtils.enterModel(it.context, it.context as Activity, obj.toModuleEntity())
            }
        }
    }

    override fun showData(t: SearchBean) {
        super.showData(t)
        binding.moduleItemName.text = getTextSpan(t.title, t.keyword)
        // A null id is passed on as an empty string.
        Glide.with(binding.moduleItemImg).load(getModuleEntityImage(t.id ?: ""))
            .into(binding.moduleItemImg)
    }
}
