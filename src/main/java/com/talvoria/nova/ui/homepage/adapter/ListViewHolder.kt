/*
 * Binds a homepage list card to a module combination and turns taps into module navigation.
 * showData(ModuleCombination) configures the card, replaces its header and item listeners on each
 * bind, then renders the list given at construction. The one-argument showData only reloads
 * entries, so it can be called again when new data arrives. Taps that CommonUtils.isInvalidClick
 * rejects are dropped.
 */
package com.talvoria.nova.ui.homepage.adapter

import androidx.fragment.app.Fragment
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ItemHomepageListCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination
import org.json.JSONObject
import java.net.URLEncoder

class ListViewHolder(
    val binding: ItemHomepageListCardBinding,
    val fragment: Fragment,
    var list: List<ListCardEntity>): BaseViewHolder<ModuleCombination>(binding.root){
    override fun showData(t: ModuleCombination) {
        super.showData(t)
        binding.listCard.setModuleCombination(t)
        binding.listCard.headBinding?.cardHeadDetail?.setOnClickListener {
            if (!CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) {
                // Header taps do nothing while the card has no module id.
                if (binding.listCard.moduleId.isNotEmpty())
                    ModelCardUtils.enterModel(binding.listCard.context, fragment.requireActivity(), "Ext", binding.listCard.moduleId)
            }
        }
        binding.listCard.itemClickListener = setItemClickListener@{data,it ->
            if (!CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) {
                val pidobj = JSONObject()
                // Only MAI, MNI and MWP build a payload, each with its own key names for the
                // item's id.
                when (binding.listCard.moduleId) {
                    "MAI" -> {
                        pidobj.put("noticephid", data.id)
                        pidobj.put("noticename", data.title)
                    }
                    "MNI" -> {
                        pidobj.put("informphid", data.id)
                        pidobj.put("informname", data.title)
                    }
                    "MWP" -> {
                        pidobj.put("id", data.id)
                        pidobj.put("toDetail", true)
                    }
                    else -> {
                        // Any other module id leaves the lambda, so the item tap opens nothing.
                        return@setItemClickListener
                    }
                }
                val json = JSONObject()
                json.putOpt("data", pidobj)
                // The payload is wrapped under "data", URL-encoded as UTF-8, Base64-encoded and
                // appended as pushdata; for MWP it is {"data":{"id":…,"toDetail":true}}.
                ModelCardUtils.enterModel(
                    binding.listCard.context,
                    fragment.requireActivity(),
                    "Ext",
                    binding.listCard.moduleId,
                    "&pushdata=${URLEncoder.encode(json.toString(), "utf-8").toBase64()}"
                )
            }
        }
        // Uses the list held by this holder; its field is var, and later data comes through the
        // one-argument showData.
        showData(list)
    }

    fun showData(list: List<ListCardEntity>){
        binding.listCard.loadListData(list)
    }
}
