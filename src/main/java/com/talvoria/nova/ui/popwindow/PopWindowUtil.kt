/*
 * Builds two small popup menus anchored to a given view: one with stick/unstick and delete
 * actions, and one with a row of message actions. Each method inflates its layout with view
 * binding, creates a focusable PopupWindow that closes on an outside touch, and places it relative
 * to the anchor. Each click calls the callback with an action index, then dismisses the window.
 * The window is returned so the caller can keep or dismiss it.
 */
package com.talvoria.nova.ui.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.luck.picture.lib.utils.DensityUtil
import com.talvoria.nova.R
import com.talvoria.nova.databinding.PopwindowChatMessageBinding
import com.talvoria.nova.databinding.PopwindowMessageRecordBinding

object PopWindowUtil {

    //聊天室，弹出窗口
    fun showChatRoomPopWindow(view: View, isStick: Boolean, onClick: (Int) -> Unit): PopupWindow {
        val context = view.context
        val popBinding = PopwindowMessageRecordBinding.inflate(LayoutInflater.from(context))
        val popWindow =
            PopupWindow(popBinding.root, DensityUtil.dip2px(context, 92f), -2, true).apply {
                isOutsideTouchable = true
            }
        // The label and icon both follow isStick; the stick row always reports index 0 and the
        // delete row index 1, whatever the label says.
        popBinding.stick.text = if (isStick) "取消" else "置顶"
        popBinding.stick.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                view.context,
                if (isStick) R.drawable.ic_cancel_stick else R.drawable.ic_stick
            ),
            null,
            null,
            null
        )
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup is shifted 43dp left and raised by half the anchor's height, so it overlaps
        // the anchor's lower half; for a 100px anchor the y offset is -50.
        popWindow.showAsDropDown(
            view,
            DensityUtil.dip2px(context, -43f),
            -view.height / 2,
            Gravity.END
        )
        popBinding.stick.setOnClickListener {
            onClick.invoke(0)
            popWindow.dismiss()
        }
        popBinding.del.setOnClickListener {
            onClick.invoke(1)
            popWindow.dismiss()
        }
        return popWindow
    }

    //聊天时针对消息的操作弹出窗口
    fun showChatMessagePopWindow(
        view: View,
        showAction: Array<Boolean>,
        onClick: (Int) -> Unit
    ): PopupWindow {
        val context = view.context
        val popWindowItemBinding = PopwindowChatMessageBinding.inflate(LayoutInflater.from(context))
        val popWindow = PopupWindow(
            popWindowItemBinding.root,
            -2,
            -2,
            true
        ).apply {
            isOutsideTouchable = true
        }
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 当前view的底部 + 弹出窗口的高度 + 间距 超出屏幕高度时向上弹出
        val h = DensityUtil.dip2px(context, 86f)
        // view.y is the anchor's position inside its parent, compared here against full screen
        // height. Example at density 3: h=258px, gap 90px; with view.y=1800, height=150 and a
        // 2200px screen, 2298 > 2200, so the popup opens upward with y offset -258-150=-408.
        val isNeedUp =
            view.y + view.height + h + DensityUtil.dip2px(context, 30f) > context.resources.displayMetrics.heightPixels
        popWindow.showAsDropDown(
            view,
            DensityUtil.dip2px(view.context, 20f),
            if (isNeedUp) -h - view.height else 0,
            Gravity.CENTER
        )
        // Every child of contentLayout is tagged with its index, and showAction must hold at least
        // childCount entries. Hidden children are GONE, so the others close up without leaving
        // gaps.
        val childCount = popWindowItemBinding.contentLayout.childCount
        // One shared listener reads the index back from the tag, so the callback gets the child's
        // layout position.
        val clickListener = View.OnClickListener { v ->
            val position = v.tag as Int
            onClick.invoke(position)
            popWindow.dismiss()
        }
        repeat(childCount) { index ->
            val childView = popWindowItemBinding.contentLayout.getChildAt(index)
            childView.tag = index
            childView.visibility = if (showAction[index]) View.VISIBLE else View.GONE
            childView.setOnClickListener(clickListener)
        }
        return popWindow
    }
}
