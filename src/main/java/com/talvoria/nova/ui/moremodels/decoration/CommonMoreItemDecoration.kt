/*
 * Pads every side of each item, so neighbouring items sit 8dp apart and the outer edges get 4dp.
 */
package com.talvoria.nova.ui.moremodels.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.nova.utils.dp2px

/**
 * 全部模块列表的间距
 */
class CommonMoreItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converted on each call, so the spacing follows the current display density.
        val space = dp2px(context, 4f)
        outRect.set(space, space, space, space)
    }
}
