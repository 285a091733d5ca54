/*
 * A RecyclerView whose height can be capped: while a positive cap is set, onMeasure swaps the
 * parent's height constraint for an AT_MOST constraint of that size.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class NGMaxHeightRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Zero means no cap, and onMeasure then passes the parent's height spec through unchanged.
     */
    private var maxHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, with maxHeight 960, content that needs 1500 px measures at 960, while
        // content of 400 px stays at 400.
        super.onMeasure(widthMeasureSpec,
                if (maxHeight > 0)
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else
                    heightMeasureSpec
        )
    }

    fun setMaxHeight(height: Int) {
        maxHeight = height
        invalidate()
    }
}
