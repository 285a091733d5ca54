/*
 * A builder-style clock-in result dialog. The constructor inflates the layout, clears the window
 * background, dims the screen lightly and gives both buttons a plain dismiss listener. Callers
 * chain the title, message, button, close-icon, type and cancelable methods, each returning the
 * same instance. All text setters go through handleTextView. type picks one of three preset looks
 * for the status label, the title image and the visibility of the negative button and close icon.
 * Because handleTextView makes its view visible and replaces its click listener, the order of the
 * calls changes the result.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgDialogClockInMessageBinding

class NGAutoClockInDialog(context: Context): Dialog(context) {

    private val dialogBinding by lazy {
        ComponentNgDialogClockInMessageBinding.inflate(LayoutInflater.from(context), null, true)
    }

    init {
        window?.let {
            // The transparent background means only the inflated layout is drawn, not the default
            // dialog window frame.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0.3f)
        }
        setContentView(dialogBinding.root)

        // These are defaults only. A later positiveButton or negativeButton call that reaches
        // handleTextView replaces this listener, and if it passes no click the button no longer
        // dismisses.
        dialogBinding.dialogPositive.setOnClickListener { dismiss() }
        dialogBinding.dialogNegative.setOnClickListener { dismiss() }
    }

    fun setTitle(
        text: String?,
        textRes: Int? = null,
        textColor: Int? = null
    ): NGAutoClockInDialog {
        // With all three arguments null, the title view is left as the layout defines it,
        // including its visibility.
        if (textRes != null || text != null || textColor != null) {
            handleTextView(dialogBinding.dialogTitle, textRes, text, textColor)
        }
        return this
    }

    fun setMessage(
        text: String?,
        textRes: Int? = null,
        textColor: Int? = null
    ): NGAutoClockInDialog {
        if (textRes != null || text != null || textColor != null) {
            handleTextView(dialogBinding.dialogMessage, textRes, text, textColor)
        }
        return this
    }

    fun positiveButton(
        textRes: Int? = null,
        text: CharSequence? = null,
        textColor: Int? = null,
        click: ((dialog: NGAutoClockInDialog) -> Unit)? = null
    ): NGAutoClockInDialog {
        if (textRes != null || text != null || textColor != null) {
            handleTextView(dialogBinding.dialogPositive, textRes, text, textColor, click)
        }
        return this
    }

    fun negativeButton(
        textRes: Int? = null,
        text: CharSequence? = null,
        textColor: Int? = null,
        click: ((dialog: NGAutoClockInDialog) -> Unit)? = null
    ): NGAutoClockInDialog {
        if (textRes != null || text != null || textColor != null) {
            handleTextView(dialogBinding.dialogNegative, textRes, text, textColor, click)
        }
        return this
    }

    fun onCloseIconClick(
        click: ((dialog: NGAutoClockInDialog) -> Unit)? = null
    ): NGAutoClockInDialog {
        // A null click still installs a listener, so tapping the close icon then does nothing.
        dialogBinding.cancelButton.setOnClickListener { click?.invoke(this) }
        return this
    }

    private fun handleTextView(
        view: TextView,
        textRes: Int? = null,
        text: CharSequence? = null,
        textColor: Int? = null,
        click: ((dialog: NGAutoClockInDialog) -> Unit)? = null
    ) {
        // This is forced visible, so negativeButton called after type(FAST_CLOCK_IN) shows the
        // negative button again; call type last to keep it hidden.
        view.visibility = View.VISIBLE
        // Non-empty text wins over textRes, and an empty string falls through to the resource.
        // With neither set, the text is cleared: setMessage(null, null, red) gives an empty red
        // message.
        view.text = when {
            !text.isNullOrEmpty() -> text
            textRes != null -> context.getText(textRes)
            else -> ""
        }
        textColor?.let { view.setTextColor(it) }
        // This replaces any earlier listener, including the dismiss set in init.
        view.setOnClickListener { click?.invoke(this@NGAutoClockInDialog) }
    }

    /**
     * Unknown strings match no branch and change nothing. Both clock-in modes hide the negative
     * button and close icon, while LATE_ALERT shows them.
     */
    fun type(type: String): NGAutoClockInDialog {
        when (type) {
            FAST_CLOCK_IN -> {
                dialogBinding.dialogNegative.visibility = View.GONE
                dialogBinding.cancelButton.visibility = View.GONE

                dialogBinding.clockStatus.run {
                    text = "正常"
                    setTextColor(dialogBinding.root.context.getColor(R.color.darkBlue))
                    setBackgroundResource(R.drawable.shape_light_blue_corner4)
                }
                dialogBinding.dialogTitleImage.setImageResource(R.drawable.ic_clock_in_success)
            }

            LATE_CLOCK_IN -> {
                dialogBinding.dialogNegative.visibility = View.GONE
                dialogBinding.cancelButton.visibility = View.GONE

                dialogBinding.clockStatus.run {
                    text = "迟到"
                    setTextColor(dialogBinding.root.context.getColor(R.color.orange600))
                    setBackgroundResource(R.drawable.shape_orange_corner4)
                }
                dialogBinding.dialogTitleImage.setImageResource(R.drawable.ic_clock_in_late)
            }

            LATE_ALERT -> {
                dialogBinding.dialogNegative.visibility = View.VISIBLE
                dialogBinding.cancelButton.visibility = View.VISIBLE

                dialogBinding.clockStatus.run {
                    text = "迟到"
                    setTextColor(dialogBinding.root.context.getColor(R.color.orange600))
                    setBackgroundResource(R.drawable.shape_orange_corner4)
                }
                dialogBinding.dialogTitleImage.setImageResource(R.drawable.ic_clock_in_late)
            }
        }
        return this
    }

    /**
     * false stops the back key and outside touches from cancelling the dialog.
     */
    fun cancelable(flag: Boolean): NGAutoClockInDialog {
        setCancelable(flag)
        return this
    }

    companion object {
        const val FAST_CLOCK_IN = "fast_clock_in"
        const val LATE_CLOCK_IN = "late_clock_in"
        const val LATE_ALERT = "late_alert"
    }
}
