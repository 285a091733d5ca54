/*
 * Shows one full search hit: its title, one row per property, a bookmark icon and a tap action
 * that opens the result. showData builds all of these from an AppFullSearch object and leaves the
 * views unchanged for any other object. Tapping the icon calls fav, which asks AppSearchViewModel
 * for the change and redraws the icon from the LiveData it returns.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.talvoria.app.shared.api.response.AppFullSearch
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemAppFullSearchBinding
import com.talvoria.nova.databinding.ItemAppSearchPropBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.homepage.fragment.AppSearchViewModel
import com.talvoria.nova.utils.ModelCardUtils
import java.net.URLEncoder

class AppSearchViewHolder(
    val binding: ItemAppFullSearchBinding,
    val appSearchViewModel: AppSearchViewModel
) : BaseViewHolder<SearchBean>(binding.root) {


    override fun showData(t: SearchBean) {
        super.showData(t)
        val obj = t.obj
        if (obj != null && obj is AppFullSearch) {
            binding.itemTitle.text = obj.title
            val searchProps = obj.props
            // Holders are recycled, so rows left from an earlier item are cleared before the new
            // ones are added.
            binding.searchPropLayout.removeAllViews()
            for (prop in searchProps) {
                // This local binding shadows the holder's, which is why the holder's own layout is
                // reached through this.binding below.
                val binding =
                    ItemAppSearchPropBinding.inflate(
                        LayoutInflater.from(this.binding.root.context)
                    )
                binding.fieldName.text = prop.fieldName + ":"
                // A non-blank highlighted value is parsed as HTML, so its markup styles the
                // matched text; otherwise the plain field value is shown.
                binding.fieldValue.text = if (prop.highLighterValue.isNotBlank()) {
                    Html.fromHtml(prop.highLighterValue, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    prop.fieldValue
                }
                this.binding.searchPropLayout.addView(binding.root)
            }
            binding.root.setOnClickListener {
                // appData is URL-encoded as UTF-8, then base64-encoded, and passed as the pushdata
                // parameter; without appData a short toast is shown instead.
                if (!obj.appData.isNullOrBlank()) {
                    ModelCardUtils.enterModel(
                        itemView.context,
                        itemView.context as Activity,
                        "",
                        "",
                        "&pushdata=${
                            toBase64(URLEncoder.encode(obj.appData, "utf-8").toByteArray())
                        }"
                    )
                } else {
                    Toast.makeText(itemView.context, "未注册appData,无法跳转", Toast.LENGTH_SHORT).show()
                }
            }
            binding.itemFav.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (obj.bookmark == 1) R.drawable.search_fav else R.drawable.search_no_fav,
                0,
                0,
                0
            )
            binding.itemFav.setOnClickListener {
                // Sends the opposite flag: bookmark 0 sends 1, and any other value sends 0. The
                // keyword is passed as the sort argument.
                fav(obj.id, obj.keyword, if (obj.bookmark == 0) 1 else 0)
            }
        }
    }

    private fun fav(id: String, sort: String, flag: Int) {
        val result = appSearchViewModel.searchFav(id, sort, flag)
        // With no lifecycle owner on the view tree, the request is still made but its result is
        // never observed.
        itemView.findViewTreeLifecycleOwner()?.let {

            result.observe(it) { isSuccess ->
                if (isSuccess != -1) {
                    // The bound object is updated in place, so a later bind or tap sees the new
                    // bookmark value.
                    if (data?.obj != null && data?.obj is AppFullSearch) {
                        val obj = data?.obj as AppFullSearch
                        obj.bookmark = isSuccess
                        binding.itemFav.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (obj.bookmark == 1) R.drawable.search_fav else R.drawable.search_no_fav,
                            0,
                            0,
                            0
                        )
                    }
                }
            }
        }
    }
}
