/*
 * Draws one dot per page in a row centred in the view, with the selected page in the darkBlue
 * colour and the others light grey. The count setter and setSelect each trigger a redraw, and
 * attachToViewPager2 feeds both from a ViewPager2.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.talvoria.nova.R

/**
 * ViewPager2 的圆点页码指示器
 */
class Vp2IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selected = 0

    /** 页数 */
    var count = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setSelect(position: Int) {
        // The position is not range-checked; a value outside 0 until count just leaves every dot
        // grey.
        selected = position
        invalidate()
    }

    fun attachToViewPager2(viewPager2: ViewPager2) {
        // The item count is read once at attach time, so set count again if the adapter's size
        // changes later.
        count = viewPager2.adapter?.itemCount ?: 0
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setSelect(position)
            }
        })
    }

    /**
     * The desired width is 0 and the desired height is 12dp, both resolved against the parent's
     * specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(0, widthMeasureSpec),
            resolveSize((12 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 3 * density
        val step = 12 * density
        // This starting x centres the row: width 300px at density 2 gives a step of 24, and with 5
        // dots x starts at (300 - 96) / 2 = 102, placing the dots at 102 to 198 around 150.
        var x = (width - step * (count - 1)) / 2
        for (i in 0 until count) {
            paint.color = if (i == selected) ContextCompat.getColor(context, R.color.darkBlue) else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
