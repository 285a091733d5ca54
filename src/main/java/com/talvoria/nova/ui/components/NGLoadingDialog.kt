/*
 * Shows a loading dialog with a transparent background and a dimmed backdrop. Its message can be
 * set at construction or later through setMessage. The secondary constructors all pass into the
 * primary one, and the setters return the dialog for chaining.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.talvoria.nova.databinding.ComponentNgDialogLoadingBinding

class NGLoadingDialog (context: Context, message: String? = null, messageRes: Int?) :Dialog(context){

    constructor(context: Context, message: String? = null) : this(context, message, null)

    constructor(context: Context, messageRes: Int) : this(context, null, messageRes)

    constructor(context: Context) : this(context, null, null)

    private val dialogBinding by lazy {
        ComponentNgDialogLoadingBinding.inflate(LayoutInflater.from(context), null, true)
    }

    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.3F)
        }
        setContentView(dialogBinding.root)
        if (message != null) {
            dialogBinding.dialogMessage.text = message
        }
        // This runs after the plain message is set, so when both message and messageRes are given
        // the resource text is shown.
        messageRes?.let {
            dialogBinding.dialogMessage.text = context.getText(it)
        }
    }

    fun setMessage(text: String?, textRes : Int? = null): NGLoadingDialog {
        // If both values are null the current message is kept; otherwise a non-empty text wins
        // over textRes, and failing both the message becomes an empty string.
        if (textRes == null && text == null) return this
        dialogBinding.dialogMessage.text = if (text.isNullOrEmpty()) {
            textRes?.let { context.getText(it) } ?: ""
        } else {
            text
        }
        return this
    }

    /** ==================== building ==================== **/

    /** 是否可以取消 **/
    fun cancelable(flag: Boolean): NGLoadingDialog {
        setCancelable(flag)
        return this
    }

    /** onDismiss **/
    fun onDismiss(callback: NGLoadingDialog.() -> Unit): NGLoadingDialog {
        // A Dialog holds only one dismiss listener, so each call replaces the previous callback.
        setOnDismissListener {
            callback()
        }
        return this
    }

}
