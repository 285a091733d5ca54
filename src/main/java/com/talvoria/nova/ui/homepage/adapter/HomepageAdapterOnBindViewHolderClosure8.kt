/*
 * Callback that ignores its string and shows the view model's mPdbData, or an empty string when
 * null, in a WebViewViewHolder with -1 as second argument.
 */
package com.talvoria.nova.ui.homepage.adapter

import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.ModuleCombination

class HomepageAdapterOnBindViewHolderClosure8(
    private val viewHolder: BaseViewHolder<ModuleCombination>,
    private val adapter: HomepageAdapter
) : (String) -> Unit {
    override fun invoke(s: String) {
        (viewHolder as WebViewViewHolder).showData(adapter.viewModel.mPdbData.value ?: "", -1)
    }
}
