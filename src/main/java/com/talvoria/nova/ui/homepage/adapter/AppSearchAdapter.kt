/*
 * Shows mixed search results in one list, choosing a view type from each SearchBean's searchType
 * and building the matching holder for it. Binding only forwards the bean to the holder's
 * showData, so all drawing and click handling lives in the holders. The holder for full search
 * hits also gets the view model, which it uses to toggle bookmarks.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.bean.SearchType
import com.talvoria.nova.databinding.AppSearchContactsItemLayoutBinding
import com.talvoria.nova.databinding.AppSearchItemTitleLayoutBinding
import com.talvoria.nova.databinding.AppSearchModuleItemBinding
import com.talvoria.nova.databinding.ItemAppFullSearchBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.homepage.fragment.AppSearchViewModel

class AppSearchAdapter(
    val appSearchViewModel: AppSearchViewModel
) :
    ListAdapter<SearchBean, BaseViewHolder<SearchBean>>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SearchBean> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            TITLE_VIEW_TYPE -> {
                val binding = AppSearchItemTitleLayoutBinding.inflate(layoutInflater, parent, false)
                TitleViewHolder(binding)
            }

            // Contacts and chat history inflate the same layout but are given different holder
            // classes.
            CONTACT_VIEW_TYPE -> {
                val binding =
                    AppSearchContactsItemLayoutBinding.inflate(layoutInflater, parent, false)
                ContactViewHolder(binding)
            }

            MODULE_VIEW_TYPE -> {
                val binding = AppSearchModuleItemBinding.inflate(layoutInflater, parent, false)
                AppSearchModuleViewHolder(binding)
            }

            CHAT_HISTORY_VIEW_TYPE -> {
                val binding =
                    AppSearchContactsItemLayoutBinding.inflate(layoutInflater, parent, false)
                ChatHistoryViewHolder(binding)
            }

            else -> {
                // This branch covers APP_SEARCH_VIEW_TYPE and any view type number not handled
                // above.
                val binding = ItemAppFullSearchBinding.inflate(layoutInflater, parent, false)
                AppSearchViewHolder(binding, appSearchViewModel)
            }
        }
    }

    /**
     * Example: a bean with searchType TITLE returns 1, and onCreateViewHolder then inflates the
     * title layout; any search type not listed maps to 5, the full search layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).searchType) {
            SearchType.MODULE -> {
                MODULE_VIEW_TYPE
            }

            SearchType.CONTACTS -> {
                CONTACT_VIEW_TYPE
            }

            SearchType.CHAT_HISTORY -> {
                CHAT_HISTORY_VIEW_TYPE
            }

            SearchType.TITLE -> {
                TITLE_VIEW_TYPE
            }

            else -> {
                APP_SEARCH_VIEW_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SearchBean>, position: Int) {
        val data = getItem(position)
        holder.showData(data)
    }


    class DiffCallback : DiffUtil.ItemCallback<SearchBean>() {

        /**
         * Rows match only when id and searchType both agree, so the same id under MODULE and under
         * CONTACTS gives two separate rows.
         */
        override fun areItemsTheSame(oldItem: SearchBean, newItem: SearchBean): Boolean {
            return oldItem.id == newItem.id && oldItem.searchType == newItem.searchType
        }

        /**
         * Always false, so every row matched between two submitted lists is rebound on each
         * submitList, even when nothing in it changed.
         */
        override fun areContentsTheSame(oldItem: SearchBean, newItem: SearchBean): Boolean {
            return false
        }
    }
}
