/*
 * Binds a ModuleCombination to a homepage module card. The card's grid items open modules, and its
 * header detail button navigates to a "more" screen chosen by the category code. The click
 * handler, detail visibility and module limit are set once in init, while showData runs on every
 * bind of a recycled holder and resets margin, header listener and background.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemHomepageModuleCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination

class ModuleViewHolder(
    val binding: ItemHomepageModuleCardBinding,
    val fragment: Fragment,
    val hideDetail: Boolean = false,
    val maxModuleSize: Int = 8,
) : BaseViewHolder<ModuleCombination>(binding.root) {

    init {
        // Each tap goes through CommonUtils.isInvalidClick first, and clicks it rejects open
        // nothing.
        binding.moduleCard.gridItemOnClickListener = { module, view ->
            if (!CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                ModelCardUtils.enterModel(binding.root.context, fragment.requireActivity(), module)
            }
        }
        binding.moduleCard.hideDetail(hideDetail)
        binding.moduleCard.maxModuleSize = maxModuleSize
    }

    override fun showData(t: ModuleCombination) {
        super.showData(t)
        val moduleCard = binding.moduleCard
        moduleCard.setModuleCombination(t)
        // Both branches assign the margin because a recycled holder keeps its previous value:
        // "common" cards get R.dimen.dp_10 and all others get 0. The root's layoutParams must be
        // MarginLayoutParams, or the cast throws.
        if (t.category.code == "common") {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = moduleCard.context.resources.getDimension(R.dimen.dp_10).toInt()
            }
        } else {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }
        // With no header binding, the safe call skips the listener. The "common" category opens
        // its own screen with no arguments, and any other category passes itself as the "card"
        // parcelable.
        moduleCard.headBinding?.cardHeadDetail?.setOnClickListener { view ->
            if (!CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {
                if ("common" == t.category.code) {
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_homeFragment_to_commonMoreFragment
                    )
                } else {
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_homeFragment_to_nativeMoreFragment,
                        Bundle().apply {
                            putParcelable("card", t.category)
                        }
                    )
                }
            }
        }
        binding.root.setBackgroundResource(R.drawable.module_card_bg)
    }
}
