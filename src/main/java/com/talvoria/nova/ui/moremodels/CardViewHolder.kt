/*
 * Binds a DataCardModuleEntity to a title row by showing its card's name after the base class's
 * showData.
 */
package com.talvoria.nova.ui.moremodels

import com.talvoria.nova.databinding.ItemAppCenterTitleBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

data class CardViewHolder(
    val binding: ItemAppCenterTitleBinding
) : BaseViewHolder<DataCardModuleEntity>(binding.root) {

    override fun showData(t: DataCardModuleEntity) {
        super.showData(t)
        // A null cardEntity yields a null name, which leaves the title empty.
        binding.moduleItemTitle.text = t.cardEntity?.name
    }

}
