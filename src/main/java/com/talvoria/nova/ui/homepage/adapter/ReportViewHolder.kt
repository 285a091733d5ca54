/*
 * Binds a ModuleCombination to the homepage report card and wires the card's header detail button
 * to ModelCardUtils.enterModel with "Ext" and "MR". The image URLs arrive separately through the
 * List<String> overload of showData.
 */
package com.talvoria.nova.ui.homepage.adapter

import androidx.fragment.app.Fragment
import com.talvoria.nova.databinding.ItemHomepageReportCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination

class ReportViewHolder(
    val binding: ItemHomepageReportCardBinding,
    val fragment: Fragment

) : BaseViewHolder<ModuleCombination>(binding.root) {


    override fun showData(t: ModuleCombination) {
        super.showData(t)
        val reportCard = binding.reportCard
        reportCard.setModuleCombination(t)

        reportCard.headBinding?.cardHeadDetail?.setOnClickListener { view ->
            if (!CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) {

                ModelCardUtils.enterModel(
                    reportCard.context,
                    fragment.requireActivity(),
                    "Ext",
                    "MR"
                )
            }
        }
    }

    /**
     * Only replaces the card's imageUrlList; the combination and header listener come from the
     * other showData.
     */
    fun showData(list: List<String>) {
        binding.reportCard.imageUrlList = list
    }


}
