/*
 * Binds a homepage share-list card. showData(ModuleCombination) configures the card and routes its
 * header and item taps to ModelCardUtils.enterModel. It then loads the holder's own list field
 * into the card. Item taps build a JSON payload whose keys depend on moduleId.
 */
package com.talvoria.nova.ui.homepage.adapter

import androidx.fragment.app.Fragment
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ItemHomepageShareListCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.utils.CommonUtils
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination
import org.json.JSONObject
import java.net.URLEncoder

class ShareListViewHolder(val binding: ItemHomepageShareListCardBinding, val fragment: Fragment, var list:List<ListCardEntity> ) : BaseViewHolder<ModuleCombination>(binding.root){


    override fun showData(t: ModuleCombination) {
        super.showData(t)
        binding.apply {
            listCard.apply {
                setModuleCombination(t)
                headBinding?.cardHeadDetail?.setOnClickListener {
                    // Taps that isInvalidClick rejects under the long interval are dropped, so
                    // rapid repeat taps do not open the module twice. An empty moduleId also does
                    // nothing.
                    if (CommonUtils.isInvalidClick(it, CommonUtils.INTERNAL_LONG_TIME)) return@setOnClickListener
                    if (moduleId.isNotEmpty()) {
                        ModelCardUtils.enterModel(context, fragment.requireActivity(), "Ext", moduleId)
                    }
                }
                itemClickListener = itemClickListener@{ data, view ->
                    if (CommonUtils.isInvalidClick(view, CommonUtils.INTERNAL_LONG_TIME)) return@itemClickListener
                    val json = JSONObject()
                    val data2 = JSONObject()
                    // Each handled moduleId puts the item's id under its own key, and two of them
                    // also add the title. For example, MWP gives
                    // {"data":{"id":…,"toDetail":true}}. Any other id returns before enterModel,
                    // so the tap is ignored.
                    when (moduleId) {
                        "MNI" -> {
                            data2.put("informphid", data.id)
                            data2.put("informname", data.title)
                        }
                        "MWP" -> {
                            data2.put("id", data.id)
                            data2.put("toDetail", true)
                        }
                        "MAI" -> {
                            data2.put("noticephid", data.id)
                            data2.put("noticename", data.title)
                        }
                        else -> return@itemClickListener
                    }
                    json.putOpt("data", data2)
                    // The JSON is URL-encoded as UTF-8, and its bytes go through toBase64. The
                    // result is appended as the pushdata parameter.
                    ModelCardUtils.enterModel(
                        context,
                        fragment.requireActivity(),
                        "Ext",
                        moduleId,
                        "&pushdata=" + toBase64(
                            URLEncoder.encode(
                                json.toString(),
                                "utf-8"
                            ).toByteArray()
                        )
                    )
                }
            }
        }
        // Reloads the card from the constructor's list. Because list is a var, replacing it before
        // a rebind changes what is shown.
        showData(list)
    }

    fun showData(list: List<ListCardEntity>){
        binding.apply {
            listCard.loadListData(list)
        }
    }
}
