/*
 * Shows a SearchBean's title as a heading row after the base holder's showData runs.
 */
package com.talvoria.nova.ui.homepage.adapter

import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.nova.databinding.AppSearchItemTitleLayoutBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class TitleViewHolder(val binding:AppSearchItemTitleLayoutBinding) :BaseViewHolder<SearchBean>(binding.root){
    override fun showData(t: SearchBean) {
        super.showData(t)
        binding.titleId.text =t.title
    }
}
