/*
 * Displays list cards in a RecyclerView using three layouts. The item's category and position pick
 * a view type, onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder
 * stores the position on the holder before handing it the item. Every holder gets the click
 * listener, so a tap reports the card and its view, and diffing matches cards by id.
 */
package com.talvoria.nova.ui.componentadapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ComponentListCardItemBinding
import com.talvoria.nova.databinding.ItemNewsListCardBigImageBinding
import com.talvoria.nova.databinding.ItemNewsListCardRightImageBinding

class ListCardAdapter :
    ListAdapter<ListCardEntity, BaseViewHolder<ListCardEntity>>(DiffItemCallback()) {

    /**
     * Read when each holder is created, so it must be set before the first holders are made;
     * holders created earlier keep the old value.
     */
    var onItemClickListener: ((ListCardEntity, View) -> Unit)? = null

    class ViewHolder(val binding: ComponentListCardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ListCardEntity> {
        var itemView: BaseViewHolder<ListCardEntity>
        when (viewType) {
            ListCardType.LIST_NEWS_BIG_IMAGE_CARD.viewType -> {
                val itemBinding =
                    ItemNewsListCardBigImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                itemView = BigImageNewsViewHolder(itemBinding, onItemClickListener)
            }
            ListCardType.LIST_NEWS_RIGHT_IMAGE_CARD.viewType -> {
                val itemBinding =
                    ItemNewsListCardRightImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                itemView = RightImageNewsViewHolder(itemBinding, onItemClickListener)
            }
            ListCardType.LIST_CARD_NORMAL.viewType -> {
                val itemBinding: ComponentListCardItemBinding =
                    ComponentListCardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                itemView = ListViewHolder(itemBinding, onItemClickListener)
            }
            else -> {
                val itemBinding: ComponentListCardItemBinding =
                    ComponentListCardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                itemView = ListViewHolder(itemBinding, onItemClickListener)
            }

        }

        return itemView
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ListCardEntity>, position: Int) {
        // Set before showData because BigImageNewsViewHolder picks its rank icon from pos.
        holder.pos=position
        holder.showData(getItem(position))
    }

    class DiffItemCallback : DiffUtil.ItemCallback<ListCardEntity>() {

        override fun areItemsTheSame(oldItem: ListCardEntity, newItem: ListCardEntity): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents are also compared by id only, so an item with an unchanged id is not rebound
         * when its other fields change.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ListCardEntity, newItem: ListCardEntity): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * For NEWS cards the layout depends on position: index 0 gets the big image, 1 and 2 get the
     * right image, and later ones get the normal card, so news at index 4 is normal. SHARING cards
     * always use the right-image layout, and any other category uses the normal one.
     */
    override fun getItemViewType(position: Int): Int {
        val listCardEntity = getItem(position)
        if (listCardEntity.categoryType == CategoryType.NEWS) {
            // 当业务为资讯时，根据顺序展示
            return when (position) {
                0 -> ListCardType.LIST_NEWS_BIG_IMAGE_CARD.viewType
                1, 2 -> ListCardType.LIST_NEWS_RIGHT_IMAGE_CARD.viewType
                else -> ListCardType.LIST_CARD_NORMAL.viewType
            }
        } else if (listCardEntity.categoryType == CategoryType.SHARING) {
            return ListCardType.LIST_NEWS_RIGHT_IMAGE_CARD.viewType
        }
        return ListCardType.LIST_CARD_NORMAL.viewType
    }


}
