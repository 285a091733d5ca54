/*
 * Shows a card that pages through images loaded from URLs, with a row of indicator views beneath
 * it. Assigning imageUrlList passes the list to a ViewPager2 adapter, which loads each URL with
 * Glide. It also resizes the indicator row to one view per URL and adds the body layout back to
 * the card. An empty list shows the empty image instead. A page-change callback, registered once
 * at setup, widens the indicator for the current position and narrows the rest.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentReportCardBodyBinding
import com.talvoria.nova.utils.ModuleCombination
import com.talvoria.nova.utils.dp2px

/**
 * 图片轮播卡片
 */
class ReportCard : BaseCard {

    /**
     * Backing binding, set by initBodyView in every constructor, so it is null only before
     * inflation.
     */
    private var _reportBinding: ComponentReportCardBodyBinding? = null

    val reportBinding: ComponentReportCardBodyBinding?
        get() = _reportBinding
    /**
     * Each non-empty assignment rebuilds the card body, and the adapter cast relies on
     * initBodyView having already installed a ReportCardViewPageAdapter.
     */
    var imageUrlList = listOf<String>()
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                removeBodyViews()
                (reportBinding?.reportViewPage?.adapter as ReportCardViewPageAdapter).apply {
                    urlList = value
                    notifyDataSetChanged()
                }
                // Indicators appear only when there is more than one image, because compareTo
                // returns 1 only when size exceeds 1, so a single-image list hides the row.
                reportBinding?.cardFoot?.visibility =
                    if (value.size.compareTo(1) == 1) View.VISIBLE else View.GONE
                reportBinding?.cardFoot?.run {
                    // Adjusts the indicator count one view at a time: with 3 indicators and 1 URL
                    // it removes index 0 twice, and starting from 0 with 2 URLs it adds a wide
                    // enabled indicator, then a narrow one.
                    while (childCount != value.size) {
                        if (childCount.compareTo(value.size) == 1) {
                            removeViewAt(0)
                        } else {
                            addView(getSelectImage(childCount == 0))
                        }
                    }
                }
                // Attaches the body layout again once the pager data and indicators match the new
                // list.
                addView(reportBinding?.root)
            } else {
                loadEmptyImage()
            }
        }

    // 传入的模块组合不交给父类，父类始终收到 null
    constructor(context: Context, moduleCombination: ModuleCombination?) : super(
        context,
        null as ModuleCombination?
    ) {
        // Inflation attaches the body layout to the card, and initAdapter then receives the
        // still-empty imageUrlList, so the pager starts with no pages.
        initBodyView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBodyView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBodyView()
    }

    override fun initView() {
        super.initView()
        setBackgroundResource(R.drawable.report_card_bg)
    }

    private fun initBodyView() {
        _reportBinding = ComponentReportCardBodyBinding.inflate(LayoutInflater.from(context), this, true)
        initAdapter(imageUrlList)
    }

    /**
     * 初始化轮播
     */
    private fun initAdapter(urlList: List<String>) {
        reportBinding?.reportViewPage?.adapter = ReportCardViewPageAdapter(urlList)
        // The callback runs on every scroll frame and marks the indicator whose index equals
        // position; during a forward drag, position stays on the page being left, so the highlight
        // moves once the next page is reached.
        reportBinding?.reportViewPage?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                reportBinding?.cardFoot?.children?.forEachIndexed { index, view ->
                    resetFootImage(view as ImageView, index == position)
                }
            }
        })
    }

    /**
     * Layout params are assigned before resetFootImage because that method edits the existing
     * params; the margins are 2 pixels on the left and right.
     */
    private fun getSelectImage(enable: Boolean): ImageView {
        return ImageView(context).apply {
            layoutParams = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(2, 0, 2, 0)
            }
            resetFootImage(this, enable)
        }
    }

    /**
     * Selected indicators are 21dp wide and others 10dp, and isEnabled mirrors the selection.
     */
    private fun resetFootImage(imageView: ImageView, enable: Boolean = false) {
        imageView.layoutParams = imageView.layoutParams.apply {
            width = if (enable) {
                dp2px(context, 21F)
            } else {
                dp2px(context, 10F)
            }
        }
        imageView.isEnabled = enable
    }

    /**
     * 轮播适配器
     */
    class ReportCardViewPageAdapter(var urlList: List<String>) :
        RecyclerView.Adapter<ReportCardViewPageAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ImageView(parent.context).apply {
                    // FIT_XY stretches each image to fill the whole page.
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                }
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Glide is bound to the holder view, and position indexes urlList, which imageUrlList
            // replaces before calling notifyDataSetChanged.
            Glide.with(holder.view).load(urlList[position]).into(holder.view)
        }

        override fun getItemCount(): Int {
            return urlList.size
        }

        class ViewHolder(val view: ImageView) : RecyclerView.ViewHolder(view)
    }
}
