/*
 * A dialog with a message and one or two bottom buttons, set up through chained calls that each
 * return the dialog. setMessage, positiveButton and negativeButton all pass through
 * handleTextView. It shows the target view, resolves its text, and may swap in a caller's click
 * handler. Call these before show() so the content is in place when the dialog appears.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.talvoria.nova.databinding.ComponentNgDialogSimpleBinding

/**
 * 简约的弹出窗，底部按钮有两个，或者一个
 *
 * */
class NGSimpleDialog(context: Context) : Dialog(context) {

    /**
     * Inflated on first access, which happens in init through setContentView. Every later setter
     * works on this same view tree.
     */
    private val dialogBinding by lazy { ComponentNgDialogSimpleBinding.inflate(LayoutInflater.from(context), null, true) }

    /**
     * The transparent window background lets the layout's own shape show, and 0.3f dims what lies
     * behind it. Both buttons dismiss by default. A click later passed to positiveButton or
     * negativeButton replaces that listener, so the dialog no longer closes unless the callback
     * calls dismiss().
     */
    init {
        window?.run {
            // 透明背景
            setBackgroundDrawable(ColorDrawable(0))
            // 背景灰
            setDimAmount(0.3f)
        }
        setContentView(dialogBinding.root)
        dialogBinding.run {
            dialogPositive.setOnClickListener { dismiss() }
            dialogNegative.setOnClickListener { dismiss() }
        }
    }

    /**
     * Unlike the button setters, the literal text comes first here. A call with only a colour
     * still makes the message visible, with empty text.
     */
    fun setMessage(text: CharSequence?, @StringRes textRes: Int? = null, @ColorInt textColor: Int? = null, click: ((dialog: NGSimpleDialog) -> Unit)? = null): NGSimpleDialog {
        if (textRes == null && text == null && textColor == null) {
            return this
        }
        handleTextView(dialogBinding.dialogMessage, textRes, text, textColor, click)
        return this
    }

    fun positiveButton(@StringRes textRes: Int? = null, text: CharSequence? = null, @ColorInt textColor: Int? = null, click: ((dialog: NGSimpleDialog) -> Unit)? = null): NGSimpleDialog {
        if (textRes == null && text == null && textColor == null) {
            return this
        }
        handleTextView(dialogBinding.dialogPositive, textRes, text, textColor, click)
        return this
    }

    fun negativeButton(@StringRes textRes: Int? = null, text: CharSequence? = null, @ColorInt textColor: Int? = null, click: ((dialog: NGSimpleDialog) -> Unit)? = null): NGSimpleDialog {
        if (textRes == null && text == null && textColor == null) {
            return this
        }

        // The vertical divider is shown only together with the negative button, so a dialog with a
        // single button has no divider.
        dialogBinding.dialogLineV.visibility = View.VISIBLE
        handleTextView(dialogBinding.dialogNegative, textRes, text, textColor, click)
        return this
    }

    /**
     * A literal text wins unless it is null or empty. For example, text "" with a textRes gives
     * the resource string. Text null with textRes null gives "".
     */
    private fun handleTextView(
        view: TextView,
        @StringRes textRes: Int? = null,
        text: CharSequence? = null,
        @ColorInt textColor: Int? = null,
        click: ((dialog: NGSimpleDialog) -> Unit)? = null
    ) {
        view.visibility = View.VISIBLE
        val textContent = if (text.isNullOrEmpty() && textRes != null) {
            context.getText(textRes)
        } else {
            text ?: ""
        }
        view.text = textContent

        textColor?.let {
            view.setTextColor(it)
        }

        click?.let {
            view.setOnClickListener {
                click.invoke(this)
            }
        }
    }

    /**
     * [flag] 点击空白区域是否消失
     *
     * */
    fun cancelable(flag: Boolean): NGSimpleDialog {
        // With false, the dialog stays open on back presses and outside taps.
        setCancelable(flag)
        return this
    }
}
