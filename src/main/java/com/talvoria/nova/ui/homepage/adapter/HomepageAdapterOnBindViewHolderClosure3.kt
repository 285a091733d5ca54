/*
 * Callback that ignores its argument and redraws the holder, which must be a ReportViewHolder,
 * with the view model's current report data or an empty list.
 */
package com.talvoria.nova.ui.homepage.adapter

import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.ModuleCombination

class HomepageAdapterOnBindViewHolderClosure3(
    private val viewHolder: BaseViewHolder<ModuleCombination>,
    private val adapter: HomepageAdapter
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        (viewHolder as ReportViewHolder).showData(adapter.viewModel.reportData.value ?: emptyList())
    }
}
