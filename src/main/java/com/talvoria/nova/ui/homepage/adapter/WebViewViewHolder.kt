/*
 * Binds a homepage card that shows web content. showData(ModuleCombination) configures the card
 * and sends header taps to a module chosen by the category code. showData(url, cardHeight) is a
 * separate call that sets the page address and the card height.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.app.Activity
import androidx.fragment.app.Fragment
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.databinding.ItemHomepageWebviewCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination

class WebViewViewHolder(val binding: ItemHomepageWebviewCardBinding, val fragment: Fragment): BaseViewHolder<ModuleCombination>(binding.root){


    override fun showData(t: ModuleCombination) {
        super.showData(t)
        binding.apply {
            webViewCard.apply {
                setModuleCombination(t)
                headBinding?.cardHeadDetail?.setOnClickListener {
                    if (CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) return@setOnClickListener
                    // Only the four listed category codes open anything; any other code falls
                    // through the when and the tap does nothing. The MRSSBuss branch uses the
                    // fragment's activity, while the other three cast root's context to Activity.
                    // MRCBuss also passes MRCBussCard=1.
                    when(t.category.code){
                        CategoryType.MRSSBuss.type ->ModelCardUtils.startMRSSModule(fragment.requireActivity())
                        CategoryType.MRCBuss.type ->ModelCardUtils.enterModel(root.context,root.context as Activity,"","MR","&MRCBussCard=1")
                        CategoryType.MPDBBuss.type ->ModelCardUtils.enterModel(root.context,root.context as Activity,"","MPB")
                        CategoryType.MWABuss.type ->ModelCardUtils.enterModel(root.context,root.context as Activity,"","MWA")
                    }
                }
            }
        }
    }

    /**
     * cardHeight defaults to 260 and is passed unchanged to setWebViewHeight after the URL is set.
     */
    fun showData(url:String, cardHeight:Int = 260){
        binding.apply {
            webViewCard.apply {
                setWebUrl(url)
                setWebViewHeight(cardHeight)
            }
        }
    }
}
