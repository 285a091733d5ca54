/*
 * Lets list items be reordered by dragging up and down, with swiping turned off. Positions in
 * limitPositions are pinned: an item there cannot be picked up, and no other item can be dropped
 * onto it. Each accepted step goes to the onMove lambda and then to the adapter as a move
 * notification.
 */
package com.talvoria.nova.ui.gesture

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表拖动排序：上下拖动时回调 onMove(from, to)；setLimitDragPosition 中的位置不可拖动，也不可被替换
 */
class DragAndDropTouchCallback(private val onMove: (Int, Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    /**
     * These are fixed adapter indexes, not items. For example, [0] pins whatever row is currently
     * first.
     */
    private var limitPositions = intArrayOf()

    fun setLimitDragPosition(positions: IntArray) {
        limitPositions = positions
    }

    /**
     * Movement flags of 0 mean a pinned row can never start a drag.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.bindingAdapterPosition in limitPositions) 0 else super.getMovementFlags(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false for a pinned target leaves both rows where they are.
        if (target.bindingAdapterPosition in limitPositions) return false
        // The caller's data is moved before notifyItemMoved, so the adapter reads the new order
        // when it updates.
        onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        recyclerView.adapter?.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
