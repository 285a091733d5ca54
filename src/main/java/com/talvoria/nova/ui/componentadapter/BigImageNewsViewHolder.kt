/*
 * Binds a news card with a large image, showing the title, an optional image loaded through Glide
 * with the access token added as a URL parameter, a rank icon chosen from the bound position, and
 * a date-and-type line.
 */
package com.talvoria.nova.ui.componentadapter

import android.view.View
import com.bumptech.glide.Glide
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ItemNewsListCardBigImageBinding
import com.talvoria.nova.utils.NGAppConfigUtil
import org.koin.java.KoinJavaComponent.inject

class BigImageNewsViewHolder(val itemBinding: ItemNewsListCardBigImageBinding, var onItemClickListener: ((ListCardEntity, View) -> Unit)?) :
    BaseViewHolder<ListCardEntity>(itemBinding.root) {

    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)

    override fun showData(t: ListCardEntity) {
        super.showData(t)
        itemBinding.newsTitle.text = t.title
        // An empty image string hides the image view instead of loading anything.
        if (t.image.length > 0) {
            val img = t.image
            Glide.with(itemBinding.newsImage)
                .load(NGAppConfigUtil.addUrlParams(img, "token=${userInfoDao.getAccessToken()}"))
                .into(itemBinding.newsImage)
            itemBinding.newsImage.visibility = View.VISIBLE
        } else {
            itemBinding.newsImage.visibility = View.GONE
        }
        NGLog.debug("ListCardItem", "msg=$t")
        // Needs pos to be set before showData, which ListCardAdapter does in onBindViewHolder.
        itemBinding.newsIndex.setImageResource(getListCardLevel(pos, t.categoryType))
        // Keeps only the text before the first space of date, so "a b" becomes "a", then appends
        // the type.
        itemBinding.newsContent.text = t.date.split(" ")[0] + " " + t.type
        itemBinding.root.setOnClickListener {
            onItemClickListener?.invoke(t, it)
        }
    }
}
