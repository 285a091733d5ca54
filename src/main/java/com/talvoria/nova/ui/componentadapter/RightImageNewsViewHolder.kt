/*
 * Binds a ListCardEntity into a news row with the image on the right. showData sets the title,
 * loads the image with the current access token added as a URL parameter, picks a level drawable,
 * joins date and type, and forwards root clicks to the callback.
 */
package com.talvoria.nova.ui.componentadapter

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ItemNewsListCardRightImageBinding
import com.talvoria.nova.utils.NGAppConfigUtil
import org.koin.java.KoinJavaComponent

class RightImageNewsViewHolder(
    val itemBinding: ItemNewsListCardRightImageBinding,
    var onItemClickListener: ((ListCardEntity, View) -> Unit)?
) :
    BaseViewHolder<ListCardEntity>(itemBinding.root) {
    /**
     * The inject delegate resolves this lazily on first access, and accessToken is read again on
     * every bind.
     */
    private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    override fun showData(t: ListCardEntity) {
        super.showData(t)
        itemBinding.apply {
            newsTitle.text = t.title
            if (t.image.length > 0) {
                Glide.with(newsImage).load(NGAppConfigUtil.addUrlParams(t.image, "token=${userInfoDao.accessToken}")).into(newsImage)
                newsImage.isVisible = true
                NGLog.debug("RightImageNews", "url = ${t.image}")
            } else {
                newsImage.isVisible = false
            }
            newsIndex.setImageResource(getListCardLevel(pos, t.categoryType))
            // Shows the text before the first space of date, then type, separated by one space.
            newsContent.text = "${t.date.split(" ")[0]} ${t.type}"

            root.setOnClickListener {
                onItemClickListener?.invoke(t, it)
            }
        }
    }
}
