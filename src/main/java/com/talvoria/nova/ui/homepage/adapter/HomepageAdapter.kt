/*
 * Shows the homepage as a RecyclerView list of cards, one per ModuleCombination, where each item's
 * category type picks the card layout and holder. Because getItemViewType returns the position,
 * onCreateViewHolder receives a position and maps it back through getItemType to a card constant.
 * Binding first hands the whole item to the holder, then for data-driven categories fills it from
 * a HomeViewModel LiveData, attaches one observer tied to the fragment's view lifecycle, and asks
 * the view model to load when nothing is cached. initSpecialCard preloads the same data for shown
 * categories, and Diff decides which list changes rebind cards with a payload.
 */
package com.talvoria.nova.ui.homepage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.databinding.ComponetCardNewestNoticeBinding
import com.talvoria.nova.databinding.ItemHomepageListCardBinding
import com.talvoria.nova.databinding.ItemHomepageModuleCardBinding
import com.talvoria.nova.databinding.ItemHomepageReportCardBinding
import com.talvoria.nova.databinding.ItemHomepageShareListCardBinding
import com.talvoria.nova.databinding.ItemHomepageWebviewCardBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.homepage.viewModel.HomeViewModel
import com.talvoria.nova.utils.ModuleCombination

class HomepageAdapter : ListAdapter<ModuleCombination, BaseViewHolder<ModuleCombination>> {

    /**
     * Card kinds returned by getItemType and switched on in onCreateViewHolder; RecyclerView never
     * sees these values as view types, only positions.
     */
    companion object {
        const val MODULE_CARD = 1 // 模块 卡片
        const val REPORT_CARD = 2 // 模块数值 卡片
        const val LIST_CARD = 3 // 列表 卡片
        const val WEB_CARD = 4 // 网页 卡片
        const val NEWEST_NOTICE_CARD = 5 // 最新公告 卡片
        const val SHARE_LIST_CARD = 6 // 分享消息 卡片

    }

    /**
     * Source of every LiveData the special cards show and of the load calls made when that data is
     * still empty.
     */
    val viewModel: HomeViewModel
    /**
     * Its viewLifecycleOwner owns every observer this adapter registers, so they are removed when
     * the fragment's view is destroyed; it is also handed to each holder.
     */
    val fragment: Fragment

    /**
     * The Diff instance is what ListAdapter uses to compare old and new lists when a new list is
     * submitted.
     */
    constructor(viewModel: HomeViewModel, fragment: Fragment) : super(Diff()) {
        this.viewModel = viewModel
        this.fragment = fragment
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ModuleCombination> {

        val inflater = LayoutInflater.from(parent.context)

        // viewType is the item position, see getItemViewType
        val holder: BaseViewHolder<ModuleCombination> = when (getItemType(viewType)) {
            MODULE_CARD -> {
                val binding = ItemHomepageModuleCardBinding.inflate(inflater, parent, false)
                ModuleViewHolder(binding, fragment)
            }

            REPORT_CARD -> {
                val binding = ItemHomepageReportCardBinding.inflate(inflater, parent, false)
                ReportViewHolder(binding, fragment)
            }

            LIST_CARD -> {
                val binding = ItemHomepageListCardBinding.inflate(inflater, parent, false)
                // Starts with no rows; the NEWS data is pushed in later by onBindViewHolder.
                ListViewHolder(binding, fragment, emptyList())
            }

            WEB_CARD -> {
                val binding = ItemHomepageWebviewCardBinding.inflate(inflater, parent, false)
                WebViewViewHolder(binding, fragment)
            }
            NEWEST_NOTICE_CARD -> {
                val binding = ComponetCardNewestNoticeBinding.inflate(inflater, parent, false)
                NewestNoticeViewHolder(binding, fragment)
            }
            SHARE_LIST_CARD -> {
                val binding = ItemHomepageShareListCardBinding.inflate(inflater, parent, false)
                ShareListViewHolder(binding, fragment,  emptyList())
            }

            else -> {
                val binding = ItemHomepageModuleCardBinding.inflate(inflater, parent, false)
                ModuleViewHolder(binding, fragment)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ModuleCombination>, position: Int) {

        val item = getItem(position)

        // The generic bind runs for every card first; COMMON, NATIVE, CUSTOM and other unmatched
        // categories get nothing more.
        holder.showData(item)


        // Each cast below holds because getItemType gives these categories the card kind whose
        // holder is cast to here.
        when (item.category.type) {
            CategoryType.MRSSBuss.type -> {
                with(holder as WebViewViewHolder) {
                    showData(viewModel.rssData.value ?: "")

                    // An observer is added only while the LiveData has none, so later binds reuse
                    // the first one, which keeps updating the holder captured at that first bind.
                    if (!viewModel.rssData.hasObservers()) {
                        viewModel.rssData.observe(fragment.viewLifecycleOwner) {
                            (holder as WebViewViewHolder).showData(viewModel.rssData.value ?: "", -1)
                        }
                    }

                    // Loading is requested only when there is no cached value, so rebinding a card
                    // with data does not reload it; an empty result leads to another request on
                    // the next bind.
                    if (viewModel.rssData.value.isNullOrEmpty()) {
                        viewModel.getRssData()
                    }
                }

            }

            CategoryType.MRCBuss.type -> {
                with(holder as WebViewViewHolder) {
                    showData(viewModel.rcData.value ?: "")

                    if (!viewModel.rcData.hasObservers()) {
                        viewModel.rcData.observe(fragment.viewLifecycleOwner) {
                            (holder as WebViewViewHolder).showData(viewModel.rcData.value ?: "")
                        }
                    }

                    if (viewModel.rcData.value.isNullOrEmpty()) {
                        viewModel.getRcData()
                    }
                }
            }

            CategoryType.REPORT.type -> {
                with(holder as ReportViewHolder) {
                    showData(viewModel.reportData.value ?: emptyList())

                    if (!viewModel.reportData.hasObservers()) {
                        // The observer forwards each emitted list to this function, built from the
                        // holder and the adapter.
                        val function = HomepageAdapterOnBindViewHolderClosure3(holder, this@HomepageAdapter)
                        viewModel.reportData.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.reportData.value.isNullOrEmpty()) {
                        viewModel.getReportData()
                    }
                }
            }

            CategoryType.SHARING.type -> {
                with(holder as ShareListViewHolder) {
                    showData(viewModel.shareDatas.value ?: emptyList())

                    if (!viewModel.shareDatas.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure4(holder, this@HomepageAdapter)
                        viewModel.shareDatas.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.shareDatas.value.isNullOrEmpty()) {
                        viewModel.getShareData()
                    }
                }
            }

            CategoryType.NEWS.type -> {
                with(holder as ListViewHolder){
                    showData(viewModel.newsData.value ?: emptyList())

                    if (!viewModel.newsData.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure5(holder, this@HomepageAdapter)
                        viewModel.newsData.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.newsData.value.isNullOrEmpty()) {
                        viewModel.getNewsData()
                    }
                }

            }

            CategoryType.BULLETIN.type -> {
                with(holder as NewestNoticeViewHolder){
                    // Bulletin cards are filled through showNewListData rather than showData.
                    showNewListData(viewModel.bulletinDatas.value ?: emptyList())

                    if (!viewModel.bulletinDatas.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure6(holder, this@HomepageAdapter)
                        viewModel.bulletinDatas.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.bulletinDatas.value.isNullOrEmpty()) {
                        viewModel.getNoticeData()
                    }
                }
            }

            CategoryType.MWABuss.type -> {
                with(holder as WebViewViewHolder) {
                    showData(viewModel.mwaData.value ?: "")

                    if (!viewModel.mwaData.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure7(holder, this@HomepageAdapter)
                        viewModel.mwaData.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.mwaData.value.isNullOrEmpty()) {
                        viewModel.getMWABussData()
                    }

                }
            }

            CategoryType.MPDBBuss.type -> {
                with(holder as WebViewViewHolder) {
                    showData(viewModel.mPdbData.value ?: "")

                    if (!viewModel.mPdbData.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure8(holder, this@HomepageAdapter)
                        viewModel.mPdbData.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.mPdbData.value.isNullOrEmpty()) {
                        viewModel.getMPDBBussData()
                    }

                }
            }

            CategoryType.PWBuss.type -> {
                with(holder as WebViewViewHolder) {
                    // Of the web cards, only this initial call passes 400 as the second argument.
                    showData(viewModel.pwData.value ?: "", 400)

                    if (!viewModel.pwData.hasObservers()) {
                        val function = HomepageAdapterOnBindViewHolderClosure9(holder, this@HomepageAdapter)
                        viewModel.pwData.observe(fragment.viewLifecycleOwner) { function(it) }
                    }

                    if (viewModel.pwData.value.isNullOrEmpty()) {
                        viewModel.getPWBussData()
                    }
                }
            }
        }

    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ModuleCombination>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation runs the two-argument onBindViewHolder, so the full bind above
        // always happens before the payload handling.
        super.onBindViewHolder(holder, position, payloads)
        try {
            if (holder is ModuleViewHolder) {
                val card = holder.binding.moduleCard
                // The payload values are not read: each payload re-applies the current item at
                // this position to the module card.
                for (payload in payloads) {
                    val item = getItem(position)
                    card.setModuleCombination(item)

                }
            }
        } catch (e: Exception) {
            // Any failure here is printed and dropped, leaving the card as the full bind left it.
            e.printStackTrace()
        }
    }

    /**
     * Requests data for every special category in the current list whose category is shown, so
     * cards can have data before they are bound. Example: items REPORT with show true and NEWS
     * with show false trigger only getReportData.
     */
    fun initSpecialCard(viewModel: HomeViewModel) {
        val iterable = currentList.map { Pair(it.category.type, it.category.show) }

        iterable.forEach {
            // Hidden categories are skipped without a request.
            if (!it.second) return@forEach

            when (it.first) {

                CategoryType.REPORT.type -> viewModel.getReportData()

                CategoryType.NEWS.type -> viewModel.getNewsData()

                CategoryType.SHARING.type -> viewModel.getShareData()

                CategoryType.BULLETIN.type -> viewModel.getNoticeData()

                CategoryType.MRSSBuss.type -> viewModel.getRssData()

                CategoryType.MRCBuss.type -> viewModel.getRcData()

                CategoryType.MPDBBuss.type -> viewModel.getMPDBBussData()

                CategoryType.MWABuss.type -> viewModel.getMWABussData()

                CategoryType.PWBuss.type -> viewModel.getPWBussData()
            }
        }


    }

    /**
     * Reads currentList, so the position must be valid for the list currently displayed; five
     * web-style categories share WEB_CARD.
     */
    private fun getItemType(position: Int): Int {
        return when (currentList[position].category.type) {

            CategoryType.COMMON.type, CategoryType.NATIVE.type, CategoryType.CUSTOM.type ->
                MODULE_CARD

            CategoryType.REPORT.type -> REPORT_CARD

            CategoryType.BULLETIN.type -> NEWEST_NOTICE_CARD

            CategoryType.NEWS.type -> LIST_CARD

            CategoryType.SHARING.type -> SHARE_LIST_CARD

            CategoryType.MRSSBuss.type,
            CategoryType.MRCBuss.type,
            CategoryType.MPDBBuss.type,
            CategoryType.MWABuss.type,
            CategoryType.PWBuss
                .type -> WEB_CARD

            else -> MODULE_CARD
        }
    }

    // Every position gets its own view type; the card type is resolved in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // Distinct view types per position mean RecyclerView's pool never hands one position's
        // holder to another, so each holder keeps the card kind its position was created with.
        return position
    }

    /**
     * Items match by category code and name; their contents match when the module lists agree
     * field by field.
     */
    class Diff : DiffUtil.ItemCallback<ModuleCombination>() {

        override fun areItemsTheSame(
            oldItem: ModuleCombination,
            newItem: ModuleCombination
        ): Boolean {
            // Two items with the same category code but different names count as different items,
            // so one is removed and the other inserted rather than rebound.
            return oldItem.category.code == newItem.category.code && oldItem.category.name == newItem.category.name
        }

        override fun areContentsTheSame(
            oldItem: ModuleCombination,
            newItem: ModuleCombination
        ): Boolean {
            // A different module count is always a content change, without comparing any module.
            return if (oldItem.modules.size == newItem.modules.size) {
                oldItem.modules.forEachIndexed { index, m ->
                    m as ModuleEntity
                    val n = newItem.modules[index] as ModuleEntity
                    // Only code, name, badgeNumber and icon are compared; for example a
                    // badgeNumber going from 3 to 4 returns false and the card is rebound.
                    val result = n.code == m.code && n.name == m.name && n.badgeNumber == m.badgeNumber && n.icon == m.icon
                    if (!result) return result
                }
                true
            } else false
        }

        override fun getChangePayload(oldItem: ModuleCombination, newItem: ModuleCombination): Any? {
            // Returning the new item makes the payload list non-empty for content changes, sending
            // them through the three-argument onBindViewHolder.
            return newItem
        }
    }
}
