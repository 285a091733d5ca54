/*
 * Builds a chainable warning dialog with a title, message and two buttons over a transparent,
 * lightly dimmed window. The constructor makes both buttons dismiss, and each setter passes its
 * arguments to handleTextView, which shows the view and fills its text and color.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.talvoria.nova.databinding.ComponentNgDialogWarningMessageBinding

class NGWarningMessageDialog(context: Context): Dialog(context) {
    private val dialogBinding by lazy {
        ComponentNgDialogWarningMessageBinding.inflate(LayoutInflater.from(context), null, true)
    }
    init {
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.3f)
        }
        setContentView(dialogBinding.root)

        // Both buttons close the dialog until a click callback replaces this listener.
        dialogBinding.dialogPositive.setOnClickListener { dismiss() }
        dialogBinding.dialogNegative.setOnClickListener { dismiss() }
    }

    fun setTitle(text: String? = null, @StringRes textRes: Int? = null, @ColorInt textColor: Int? = null): NGWarningMessageDialog {
        // With no text, resource or color, the title keeps its layout state, including visibility.
        if (textRes == null && text == null && textColor == null) return this
        dialogBinding.dialogTitle.handleTextView(textRes, text, textColor)
        return this
    }

    fun setMessage(text: String? = null, @StringRes textRes: Int? = null, @ColorInt textColor: Int? = null): NGWarningMessageDialog {
        if (textRes == null && text == null && textColor == null) return this
        dialogBinding.dialogMessage.handleTextView(textRes, text, textColor)
        return this
    }

    fun positiveButton(@StringRes textRes: Int? = null, text: CharSequence? = null, @ColorInt textColor: Int? = null, click: ((NGWarningMessageDialog)-> Unit)? = null): NGWarningMessageDialog {
        // A click alone is ignored here. A given click replaces the dismiss listener, so the
        // callback must dismiss the dialog itself.
        if (textRes == null && text == null && textColor == null) return this
        dialogBinding.dialogPositive.handleTextView(textRes, text, textColor, click)
        return this
    }

    fun negativeButton(@StringRes textRes: Int? = null, text: CharSequence? = null, @ColorInt textColor: Int? = null, click: ((NGWarningMessageDialog)-> Unit)? = null): NGWarningMessageDialog {
        if (textRes == null && text == null && textColor == null) return this
        dialogBinding.dialogNegative.handleTextView(textRes, text, textColor, click)
        return this
    }

    /**
     * Shows the view even if the layout hid it. Non-empty text wins over textRes: text "" with a
     * resource id shows the resource string, and both null shows an empty string.
     */
    private fun TextView.handleTextView(
        textRes: Int?,
        text: CharSequence?,
        textColor: Int?,
        click: ((NGWarningMessageDialog) -> Unit)? = null
    ) {
        visibility = View.VISIBLE
        this.text = if (text.isNullOrEmpty() && textRes != null) this@NGWarningMessageDialog.context.getText(textRes) else text ?: ""
        textColor?.let { setTextColor(it) }
        click?.let { onClick -> setOnClickListener { onClick(this@NGWarningMessageDialog) } }
    }

    /**
     * Returns this dialog so it chains with the setters.
     */
    fun cancelable(flag: Boolean) = this.apply { setCancelable(flag) }
}
