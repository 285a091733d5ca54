/*
 * Draws one divider drawable beside each visible child of a RecyclerView and reserves room for it
 * in the item offsets. setItemDecoration must be called first, because it stores the orientation
 * and the drawable that getItemOffsets and onDraw both read. Until then the drawable is null, so
 * no space is reserved and nothing is drawn. In horizontal mode the line sits to the right of each
 * child, as wide as the drawable's intrinsic width; in vertical mode it sits below each child, as
 * tall as its intrinsic height.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CommonItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Zero equals LinearLayoutManager.HORIZONTAL, so before setup the horizontal branches run, but
     * with no drawable.
     */
    private var orientation = 0

    private var mLine: Drawable? = null

    fun setItemDecoration(context: Context, orientation: Int, drawable: Drawable?) {
        this.orientation = orientation
        // When drawable is null, the theme's android:listDivider is used instead; the typed array
        // is recycled right after reading because it comes from a shared pool.
        val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        this.mLine = drawable ?: array.getDrawable(0)
        array.recycle()
    }
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        when (orientation) {
            LinearLayoutManager.HORIZONTAL ->{
                drawVertical(c, parent, state)
            }
            LinearLayoutManager.VERTICAL ->{
                drawHorizontal(c, parent, state)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        super.getItemOffsets(outRect, itemPosition, parent)
        when (orientation) {
            LinearLayoutManager.HORIZONTAL ->{
                mLine?.run {
                    // Width is reserved on the right so the line from drawVertical lands in the
                    // gap; any other orientation value leaves the offset at zero.
                    outRect.set(0, 0, intrinsicWidth, 0)
                }
            }
            LinearLayoutManager.VERTICAL ->{
                mLine?.run {
                outRect.set(0, 0, 0, intrinsicHeight)
               }
            }
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Example: a child with right edge 200 and a 2px-wide drawable gets a line spanning x
            // 200 to 202, over the child's full height.
            val left = child.right
            val top = child.top
            val right = mLine?.let{ left + it.intrinsicWidth } ?: left
            val bottom = child.bottom
            mLine?.run {
                setBounds(left, top, right, bottom)
                draw(c)
            }
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val left = child.left
            val top = child.bottom
            val right = child.right
            val bottom = mLine?.let{ top + it.intrinsicHeight } ?: top
            mLine?.run {
                setBounds(left, top, right, bottom)
                draw(c)
            }
        }
    }
}
