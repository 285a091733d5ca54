/*
 * Callback that ignores the list it receives, re-reads the view model's news data and passes it,
 * or an empty list when null, to a ListViewHolder.
 */
package com.talvoria.nova.ui.homepage.adapter

import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.ModuleCombination

class HomepageAdapterOnBindViewHolderClosure5(
    private val viewHolder: BaseViewHolder<ModuleCombination>,
    private val adapter: HomepageAdapter
) : (List<ListCardEntity>) -> Unit {
    override fun invoke(list: List<ListCardEntity>) {
        (viewHolder as ListViewHolder).showData(adapter.viewModel.newsData.value ?: emptyList())
    }
}
