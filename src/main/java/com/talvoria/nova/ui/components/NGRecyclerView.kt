/*
 * A RecyclerView that, when its layout height is wrap_content, measures its full content height
 * instead of keeping to the height its parent offers.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet

class NGRecyclerView : androidx.recyclerview.widget.RecyclerView {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // 通过调整RecyclerView高度值的方式实现”wrap_content“
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(
            widthMeasureSpec,
            if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                // The mode takes the top two bits of a MeasureSpec, so Int.MAX_VALUE shr 2 is the
                // largest size the spec can carry. With AT_MOST, the list lays out every child and
                // reports their total height, whatever limit the parent passed. Any other layout
                // height passes the parent's spec through unchanged.
                MeasureSpec.makeMeasureSpec(
                    Int.MAX_VALUE shr 2,
                    MeasureSpec.AT_MOST
                )
            } else {
                heightMeasureSpec
            }
        )
    }
}
