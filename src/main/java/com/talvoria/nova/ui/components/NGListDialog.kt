/*
 * Shows a full-width list dialog anchored to the bottom of the screen. The init block styles the
 * window, inflates the layout, and connects the RecyclerView to a single DialogListAdapter. The
 * chained setters then fill in the title, the cancel button and the items. Every setter returns
 * the same dialog, so calls can be chained before show(). The item and button callbacks receive
 * the dialog itself, so they can dismiss it or keep using it.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ArrayRes
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgDialogListBinding
import com.talvoria.nova.ui.componentadapter.DialogListAdapter

class NGListDialog(context: Context) :Dialog(context, R.style.Dialog_FullScreen){
    private val dialogBinding by lazy {
        ComponentNgDialogListBinding.inflate(LayoutInflater.from(context), null, true)
    }
    /**
     * One adapter instance lives for the whole dialog, and both setChoiceItems overloads replace
     * its list and its click listener.
     */
    private val adapter = DialogListAdapter()


    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wl = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            // The height stays WRAP_CONTENT, so the bottom sheet is only as tall as its content,
            // up to the list's height cap.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            setDimAmount(0.3F)
            attributes = wl
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AnimBottom)
        }

        setContentView(dialogBinding.root)

        // This is the default cancel behaviour; setNegativeButton replaces this listener, so after
        // that call the button dismisses only if its callback does.
        dialogBinding.dialogNegative.setOnClickListener {
            dismiss()
        }

        dialogBinding.dialogRecyclerView.apply {
            // Caps the list at 4/10 of the full screen height, e.g. a 2400 px screen gives 960 px,
            // after which the list scrolls.
            setMaxHeight(Resources.getSystem().displayMetrics.heightPixels * 4 / 10)
            this.adapter = this@NGListDialog.adapter
        }
    }

    fun setTitle(text: String?, textRes: Int? = null) : NGListDialog{
        // If both values are null the current title is kept; an empty text with no resource falls
        // through to the default list title, e.g. setTitle("") shows R.string.dialog_list_title.
        if (textRes == null && text == null) return this
        dialogBinding.dialogTitle.text = if (text.isNullOrEmpty()) {
            textRes?.let { context.getText(it) } ?: context.getText(R.string.dialog_list_title)
        } else {
            text
        }
        return this
    }

    /** ==================== 点击事件 ==================== **/

    /** 取消按钮 **/
    fun setNegativeButton(textRes: Int? = null, text: CharSequence? = null, textColor: Int? = null, click: (NGListDialog.() -> Unit)? = null): NGListDialog{
        // A non-empty text wins over textRes, and with neither one the button text becomes empty.
        dialogBinding.dialogNegative.text = if (text.isNullOrEmpty()) {
            textRes?.let { context.getText(it) } ?: ""
        } else {
            text
        }
        if (textColor != null)  dialogBinding.dialogNegative.setTextColor(textColor)
        dialogBinding.dialogNegative.setOnClickListener {
            click?.invoke(this)
        }
        return this
    }

    /** 列表 **/
    fun setChoiceItems(items: List<String>, itemClick: ((NGListDialog, View, String, Int) -> Unit)? = null): NGListDialog{
        adapter.submitList(items)
        // Wraps the caller's callback so it also receives this dialog; with a null itemClick, taps
        // on items do nothing.
        adapter.onItemClickListener = { view, s, position ->
            itemClick?.invoke(this, view, s, position)
        }
        return this
    }

    fun setChoiceItems(@ArrayRes items: Int, itemClick: ((NGListDialog, View, String, Int) -> Unit)? = null): NGListDialog {
        // Works like the List overload, but reads the items from a string-array resource.
        adapter.submitList(context.resources.getStringArray(items).toList())
        adapter.onItemClickListener = { view, s, position ->
            itemClick?.invoke(this, view, s, position)
        }
        return this
    }
    /** ==================== building ==================== **/

    /** 是否可以取消 **/
    fun cancelable(flag: Boolean) : NGListDialog{
        setCancelable(flag)
        return this
    }

    override fun show() {
        super.show()

        window?.attributes
    }
}
