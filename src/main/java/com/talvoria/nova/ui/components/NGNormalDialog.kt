/*
 * Shows a dialog with a transparent background and a dimmed backdrop, holding a title, a message,
 * and positive and negative buttons, each set through chained setters. All four public setters
 * hand off to handleTextView. That method makes the view visible, resolves its text and colour,
 * and can swap its click listener. Both buttons dismiss the dialog until a click callback replaces
 * that listener.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talvoria.nova.databinding.ComponentNgDialogNormalBinding

class NGNormalDialog (context: Context) :Dialog(context){

    private val dialogBinding by lazy {
        ComponentNgDialogNormalBinding.inflate(LayoutInflater.from(context), null, true)
    }

    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.3F)
        }
        setContentView(dialogBinding.root)
        // These are the default listeners; handleTextView replaces them only when a click callback
        // is given, so such a callback must call dismiss() itself if the dialog should close.
        dialogBinding.dialogPositive.setOnClickListener {
            dismiss()
        }
        dialogBinding.dialogNegative.setOnClickListener {
            dismiss()
        }
    }

    fun setMessage(text: CharSequence?, textRes : Int? = null, textColor: Int? = null, click: (NGNormalDialog.() -> Unit)? = null): NGNormalDialog {
        // If text, resource and colour are all null the call returns early, so a click passed on
        // its own is not applied.
        if (textRes == null && text == null && textColor == null) return this
        handleTextView(dialogBinding.dialogMessage, textRes, text, textColor, click)
        return this
    }

    fun setTitle(text: CharSequence?, textRes : Int? = null, textColor: Int? = null, click: (NGNormalDialog.() -> Unit)? = null): NGNormalDialog {
        if (textRes == null && text == null && textColor == null) return this
        handleTextView(dialogBinding.dialogTitle, textRes, text, textColor, click)
        return this
    }

    /** ==================== 点击事件 ==================== **/

    /** 确定按钮 **/
    fun positiveButton(textRes: Int? = null, text: CharSequence? = null, textColor: Int? = null, click: (NGNormalDialog.() -> Unit)? = null): NGNormalDialog{
        if (textRes == null && text == null && textColor == null) return this
        handleTextView(dialogBinding.dialogPositive, textRes, text, textColor, click)
        return this
    }

    /** 取消按钮 **/
    fun negativeButton(textRes: Int? = null, text: CharSequence? = null, textColor: Int? = null, click: (NGNormalDialog.() -> Unit)? = null): NGNormalDialog {
        if (textRes == null && text == null && textColor == null) return this
        handleTextView(dialogBinding.dialogNegative, textRes, text, textColor, click)
        return this
    }

    /** 统一设置文字、颜色与点击事件 **/
    private fun handleTextView(view: TextView, textRes: Int? = null, text: CharSequence? = null, textColor: Int? = null, click: (NGNormalDialog.() -> Unit)? = null){
        view.visibility = View.VISIBLE
        // A non-empty text wins over textRes; an empty or null text with no resource clears the
        // view, e.g. setTitle("") shows a blank title.
        view.text = if (text.isNullOrEmpty()) {
            textRes?.let { context.getText(it) } ?: ""
        } else {
            text
        }
        if (textColor != null)  view.setTextColor(textColor)
        // The lambda runs with this dialog as its receiver, so it can call dismiss() directly.
        if (click != null) view.setOnClickListener {
            click(this)
        }
    }
    /** ==================== building ==================== **/

    /** 是否可以取消 **/
    fun cancelable(flag: Boolean): NGNormalDialog {
        setCancelable(flag)
        return this
    }

}
