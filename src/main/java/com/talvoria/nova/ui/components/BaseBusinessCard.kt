/*
 * Builds a vertical card whose first child is an inflated header: a title, plus a detail label
 * that shows a drawable at its end. Any later children form the body. setModuleCombination feeds a
 * ModuleCombination to initView, which picks the header text, icon, background and margins from
 * the category type. loadEmptyImage swaps the body for a shared placeholder and keeps the header.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentBaseBusinessCardHeadBinding
import com.talvoria.nova.databinding.ComponentCardEmptyAreaBinding
import com.talvoria.nova.utils.ModuleCombination
import com.talvoria.nova.utils.dp2px

open class BaseBusinessCard : LinearLayout {

    /**
     * Inflated on first use without being attached, so loadEmptyImage can add this same instance
     * and removeBodyViews can take it out again.
     */
    protected val emptyView: View by lazy {
        ComponentCardEmptyAreaBinding.inflate(LayoutInflater.from(context), this, false).run {
            root
        }
    }

    val headBinding get() = _binding

    /**
     * Inflated with attachToRoot true while the object is built, which makes the header child 0;
     * removeBodyViews depends on that index.
     */
    private var _binding: ComponentBaseBusinessCardHeadBinding =
        ComponentBaseBusinessCardHeadBinding.inflate(LayoutInflater.from(context), this, true)

    protected var combination: ModuleCombination? = null

    constructor(context: Context, combination: ModuleCombination?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    protected fun initView() {
        orientation = VERTICAL

        val lp = LinearLayoutCompat.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        lp.height = LayoutParams.WRAP_CONTENT
        lp.width = LayoutParams.MATCH_PARENT

        combination?.apply {
            // COMMON cards get no margins, an empty detail label and the settings icon. Every
            // other type gets 14dp side margins, a 10dp bottom margin and the more label with an
            // arrow.
            if (category.type == CategoryType.COMMON.type) {
                setHeadTitleDetailText("")
                setHeadImage(R.drawable.ic_home_common_setting)
                setBackgroundResource(R.drawable.shape_white_corner8)
            } else {
                lp.setMargins(
                    context.dp2px(14f),
                    0,
                    context.dp2px(14f),
                    context.dp2px(10f)
                )
                setHeadTitleDetailText(R.string.card_more)
                setHeadImage(R.drawable.baseline_blue_arrow_right_24)
                setBackgroundResource(R.drawable.shape_white_corner8)
            }
            setHeadTitleText(category.name)
        }

        layoutParams = lp
    }

    fun setHeadTitleText(text: String) {
        headBinding.cardHeadTitle?.setText(text)
    }

    fun setHeadTitleText(textRes: Int) {
        headBinding.cardHeadTitle?.text = context.getText(textRes)
    }

    fun setHeadImage(image: Int) {
        headBinding.cardHeadDetail?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(context, image), null
        )
    }

    fun setHeadTitleDetailText(textRes: Int) {
        headBinding.cardHeadDetail?.text = context.getText(textRes)
    }

    fun setHeadTitleDetailText(text: String) {
        headBinding.cardHeadDetail?.text = text
    }

    fun hideDetail(hide: Boolean) {
        headBinding.cardHeadDetail?.visibility = if (hide) View.GONE else View.VISIBLE
        headBinding.cardHeadDetail?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (hide) null else ContextCompat.getDrawable(
                context,
                R.drawable.baseline_blue_arrow_right_24
            ),
            null)
    }

    /**
     * Clearing the body first also detaches emptyView if it is already shown; adding a view that
     * still has a parent throws.
     */
    fun loadEmptyImage() {
        removeBodyViews()
        addView(emptyView)
    }

    // Keeps the header (child 0) and removes everything after it.
    fun removeBodyViews() {
        // Each call removes index 1 and then recurses. With four children it makes three removals
        // and stops at one.
        if (childCount > 1) {
            removeViewAt(1)
            removeBodyViews()
        }
    }

    /**
     * The combination must be stored before initView runs, because initView reads it. With a null
     * one, initView only sets the orientation and layout params.
     */
    open fun setModuleCombination(moduleCombination: ModuleCombination) {
        this.combination = moduleCombination
        initView()
    }
}
