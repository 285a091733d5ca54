/*
 * A TabLayout whose tabs use an inflated custom item view and carry a code string in their tag. A
 * listener registered by every constructor restyles the item text on selection changes. Selected
 * text is fake-bold in one colour, and unselected text is regular in another. addCustomTag lets
 * the caller apply either style at once, when the tab is created.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talvoria.nova.R
import com.talvoria.nova.databinding.NgTabLayoutItemBinding

class NGTabLayout : TabLayout {

    // 记录选中的tabLayout
    private var currentPosition = 0

    private var currentUnSelectPosition = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    private fun init() {
        // 根据Tab的选中状态改变字体的显示
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.run { showSelectTag(tab) }
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.run { showUnSelectTag(tab) }
            }

            override fun onTabReselected(tab: Tab?) {
            }

        })
    }

    /**
     * 添加自定义布局tab标签
     *
     * [name] 显示的名称
     * [code] 标签的值
     *
     * */
    fun addCustomTag(name: String, code: String, position: Int = 0, isShowDefault: Boolean = true): Tab {
        // 创建Tab对象
        val tabLayoutItem = newTab()
        // The tag holds the code, so callers read tab.tag to learn which value a tab stands for.
        val customTabLayoutItem = NgTabLayoutItemBinding.inflate(LayoutInflater.from(context))
        customTabLayoutItem.tabItemText?.text = name
        tabLayoutItem.customView = customTabLayoutItem.root
        tabLayoutItem.tag = code
        addTab(tabLayoutItem)

        // 选中需要显示的状态
        if (isShowDefault) {
            // position only picks the starting style; addTab always appends. For example,
            // addCustomTag("B", "b", 1) adds B at the end, styled as unselected.
            if (position == 0) {
                showSelectTag(tabLayoutItem)
            } else {
                showUnSelectTag(tabLayoutItem)
            }
        }

        return tabLayoutItem
    }

    /**
     * 显示选中tab
     *
     * [currentTab] 当前正在点击的Tab
     *
     * */
    private fun showSelectTag(currentTab: Tab) {
        // Tabs without a tab_item_text view fall through the safe calls unchanged. currentPosition
        // is written only here, on selection.
        val itemTextView = currentTab.customView?.findViewById<TextView>(R.id.tab_item_text)
        val textPaint = itemTextView?.paint
        textPaint?.isFakeBoldText = true
        itemTextView?.setTextColor(context.getColor(R.color.color_DB000000))
        currentPosition = currentTab.position
    }

    /**
     * 显示未选中tab
     *
     * [currentTab] 当前正在点击的Tab
     *
     * */
    private fun showUnSelectTag(currentTab: Tab) {
        val itemTextView = currentTab.customView?.findViewById<TextView>(R.id.tab_item_text)
        val textPaint = itemTextView?.paint
        textPaint?.isFakeBoldText = false
        itemTextView?.setTextColor(context.getColor(R.color.color_B3000000))
    }


}
