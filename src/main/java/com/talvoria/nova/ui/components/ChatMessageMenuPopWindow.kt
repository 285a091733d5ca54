/*
 * Shows a focusable, wrap-content popup with one button, anchored below a given view, and dims the
 * host activity's window while it is open. The activity is reached through a WeakReference. When
 * the popup is dismissed, it restores full window alpha, clears that reference and detaches the
 * button's listener. So setMenuOnClick must be called again before a later show if the button
 * should respond.
 */
package com.talvoria.nova.ui.components

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import com.luck.picture.lib.utils.DensityUtil
import com.talvoria.nova.R
import com.talvoria.nova.databinding.PopwindowAddChatGroupBinding
import java.lang.ref.WeakReference

class ChatMessageMenuPopWindow(var activity: Activity) {

    private var softReference: WeakReference<Activity> = WeakReference(activity)
    private var binding: PopwindowAddChatGroupBinding? = null
    private var popWindow:PopupWindow? = null
    init {
        softReference.get()?.apply {
            binding = PopwindowAddChatGroupBinding.inflate(LayoutInflater.from(this), null, false)
            popWindow = PopupWindow(binding?.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)
            popWindow?.setBackgroundDrawable(ResourcesCompat.getDrawable(resources,R.drawable.bg_white_four_radius_shape,null))
        }
    }

    /**
     * Window attributes must be assigned back to the window for the new alpha to take effect.
     */
    private fun showBackgroudAlpha(alpha:Float){
        softReference.get()?.apply {
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.alpha = alpha
            window.attributes = attributes
        }
    }

    fun setMenuOnClick(onClickListener: View.OnClickListener){
        // The caller's listener runs first, then the popup is dismissed, which fires the dismiss
        // listener set in show.
        binding?.addChatGroupBt?.setOnClickListener {
            onClickListener.onClick(it)
            hidden()
        }
    }

    /**
     * The offsets move the popup 20dp left and 12dp up from the anchor's bottom-left corner. The
     * default alpha of 1.0 leaves the window undimmed.
     */
    fun show(view: View, alpha:Float=1.0f){
        showBackgroudAlpha(alpha)
        var xoff = DensityUtil.dip2px(softReference.get(),20.0f)
        var yoff = DensityUtil.dip2px(softReference.get(),12.0f)
        popWindow?.showAsDropDown(view,-xoff,-yoff)
        popWindow?.setOnDismissListener{
            showBackgroudAlpha(1.0f)
            softReference.clear()
            binding?.addChatGroupBt?.setOnClickListener(null)
        }
    }

    fun hidden(){
        popWindow?.dismiss()
    }

}
