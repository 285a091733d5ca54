/*
 * Shows up to four list entries in a vertical RecyclerView card, or the empty image when there are
 * none. Each constructor inflates the body, shows the empty image, then installs a ListCardAdapter
 * with a divider and a linear layout manager. loadListData switches between the empty image and
 * the list. itemClickListener is forwarded to the adapter whenever it is assigned.
 * setModuleCombination derives a module id code and a background from the category type.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.R
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.databinding.ComponentListCardBodyBinding
import com.talvoria.nova.ui.componentadapter.ListCardAdapter
import com.talvoria.nova.utils.ModuleCombination

class ShareListCard : BaseCard {
    private var _bodyBinding: ComponentListCardBodyBinding? = null
    val bodyBinding
        get() = _bodyBinding
    /**
     * The setter pushes the listener into the adapter, since initAdapter only copies the value
     * present at construction, which is null.
     */
    var itemClickListener: ((ListCardEntity, View) -> Unit)? = null
        set(value) {
            field = value
            (bodyBinding?.recyclerView?.adapter as ListCardAdapter?)?.onItemClickListener = value
        }
    /**
     * Empty until setModuleCombination maps a category type to a code.
     */
    var moduleId = ""

    // 传入的模块组合不交给父类，父类始终收到 null
    constructor(context: Context, moduleCombination: ModuleCombination?) : super(
        context,
        null as ModuleCombination?
    ) {
        _bodyBinding =
            ComponentListCardBodyBinding.inflate(LayoutInflater.from(context), this, true)
        // The card starts in its empty state until loadListData is called.
        loadEmptyImage()
        initAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        _bodyBinding =
            ComponentListCardBodyBinding.inflate(LayoutInflater.from(context), this, true)
        loadEmptyImage()
        initAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        _bodyBinding =
            ComponentListCardBodyBinding.inflate(LayoutInflater.from(context), this, true)
        loadEmptyImage()
        initAdapter()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        bodyBinding?.recyclerView?.adapter = ListCardAdapter().apply {
            onItemClickListener = itemClickListener
        }
        // The divider gets the line drawable and a padding Rect whose left comes from common_30dp
        // and top from album_dp_6, with right and bottom zero.
        bodyBinding?.recyclerView?.addItemDecoration(
            MyRecyclerItemDivider(context, LinearLayoutManager.VERTICAL).apply {
                val resources = context.resources
                setDrawable(resources.getDrawable(R.drawable.recycler_divider_line, null))
                setPadding(
                    Rect(
                        resources.getDimension(R.dimen.common_30dp).toInt(),
                        resources.getDimension(R.dimen.album_dp_6).toInt(),
                        0,
                        0
                    )
                )
            }
        )
        bodyBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun initView() {
        super.initView()
        setBackgroundResource(R.drawable.share_card_bg)
    }

    /**
     * 加载列表数据
     */
    fun loadListData(entities: List<ListCardEntity>) {
        // Body views are removed before either branch adds its content.
        removeBodyViews()
        if (entities.isEmpty()) {
            loadEmptyImage()
        } else {
            (bodyBinding?.recyclerView?.adapter as ListCardAdapter?)?.apply {
                // At most four entries are shown: for 7 entities, subList(0, 4) passes the first
                // four, while 3 entities pass unchanged.
                submitList(if (entities.size > 4) entities.subList(0, 4) else entities)
                addView(bodyBinding?.root)
            }
        }
    }

    /**
     * BULLETIN and every other type besides NEWS and SHARING share business_card_bg.
     */
    private fun setModuleBg(moduleCombination: ModuleCombination) {
        setBackgroundResource(
            when (moduleCombination.category.type) {
                CategoryType.NEWS.type -> {
                    R.drawable.business_card_news_bg
                }
                CategoryType.SHARING.type -> {
                    R.drawable.share_card_bg
                }
                else -> {
                    R.drawable.business_card_bg
                }
            }
        )
    }

    /**
     * The base call runs first, then the id and background are set; the background from
     * setModuleBg replaces the one set in initView.
     */
    override fun setModuleCombination(moduleCombination: ModuleCombination) {
        super.setModuleCombination(moduleCombination)
        // 设置模块来源id
        moduleId = when (moduleCombination.category.type) {
            CategoryType.NEWS.type -> "MNI"
            CategoryType.BULLETIN.type -> "MAI"
            CategoryType.SHARING.type -> "MWP"
            else -> ""
        }
        setModuleBg(moduleCombination)
    }
}
