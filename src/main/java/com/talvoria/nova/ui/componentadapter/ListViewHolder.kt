/*
 * Binds one ListCardEntity into a list card row: showData fills the date, type and bold title,
 * loads the optional image through Glide from a token-bearing URL with rounded corners, and sends
 * root clicks to the supplied callback.
 */
package com.talvoria.nova.ui.componentadapter

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ComponentListCardItemBinding
import com.talvoria.nova.utils.NGAppConfigUtil
import com.talvoria.nova.utils.dp2px

class ListViewHolder(val binding: ComponentListCardItemBinding, var onItemClickListener: ((ListCardEntity, View) -> Unit)?) :
    BaseViewHolder<ListCardEntity>(binding.root) {


    override fun showData(item: ListCardEntity) {
        super.showData(item)
        NGLog.debug("ListCardItem", "share msg=" + item);

        binding.apply {
            // Only the text before the first space is shown; a value with no space appears whole.
            date.text = item.date.split(" ")[0]
            department.text = item.type
            title.text = item.title
            title.paint.isFakeBoldText = true

            if (!item.image.isNullOrEmpty()) {
                image.isVisible = true
                Glide.with(binding.image)
                    .load(NGAppConfigUtil.addImageTokenWithToken(item.image))
                    .transform(RoundedCorners(dp2px(root.context, 8f)))
                    .into(binding.image)
            } else {
                // Hiding the view when image is null or empty stops a recycled row from showing a
                // picture left over from an earlier item.
                image.isVisible = false
            }

            root.setOnClickListener {
                onItemClickListener?.invoke(item, it)
            }
        }
    }
}
