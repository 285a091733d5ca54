/*
 * A dialog that asks the user to type a verification code shown as text or as a bitmap. The caller
 * supplies a refresh handler that receives verificationCode and is expected to post a new code
 * into it. show(lifecycleOwner) attaches an observer that renders each posted value, then requests
 * the first code. Tapping the code text or image requests another. getVerificationText returns
 * what the user typed.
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.talvoria.nova.databinding.ComponentNgDialogVerificationBinding
import com.talvoria.nova.utils.NGVerificationCodeUtils

/**
 * 简约界的填写验证码的弹出窗
 *
 * */
class NGVerificationDialog(context: Context) : Dialog(context) {

    private val dialogBinding by lazy { ComponentNgDialogVerificationBinding.inflate(LayoutInflater.from(context), null, true) }
    /**
     * Called on show and on each tap of the code. With none set, the code stays at its initial
     * empty string.
     */
    private var refreshCodeHandler: ((verificationCodeData: MutableLiveData<String>) -> Unit)? = null
    private val verificationCode = MutableLiveData<String>("")
    /**
     * Read by the observer at every update, so switching modes takes effect when the next code
     * arrives.
     */
    private var isText: Boolean = true

    init {
        window?.run {
            // 透明背景
            setBackgroundDrawable(ColorDrawable(0))
            // 背景灰
            setDimAmount(0.3f)
        }
        setContentView(dialogBinding.root)
        dialogBinding.run {
            // These call the no-argument dismiss, which leaves the observer from show in place. It
            // is removed by dismiss(lifecycleOwner) or when the owner is destroyed.
            dialogPositive.setOnClickListener { dismiss() }
            dialogClose.setOnClickListener { dismiss() }
            dialogVerificationCode.setOnClickListener {
                refreshCodeHandler?.invoke(verificationCode)
            }
            dialogVerificationImage.setOnClickListener {
                refreshCodeHandler?.invoke(verificationCode)
            }
        }
        isTextVerification(true)
    }

    fun setRefreshVerification(refreshHandle: (verificationCodeData: MutableLiveData<String>) -> Unit): NGVerificationDialog {
        this.refreshCodeHandler = refreshHandle
        return this
    }

    /**
     * Exactly one of the code text and the code image is visible at a time.
     */
    fun isTextVerification(isText: Boolean): NGVerificationDialog {
        if (isText) {
            dialogBinding.dialogVerificationCode.visibility = View.VISIBLE
            dialogBinding.dialogVerificationImage.visibility = View.GONE
        } else {
            dialogBinding.dialogVerificationCode.visibility = View.GONE
            dialogBinding.dialogVerificationImage.visibility = View.VISIBLE
        }
        this.isText = isText
        return this
    }


    fun positiveButton(
        @StringRes textRes: Int? = null,
        text: CharSequence? = null,
        @ColorInt textColor: Int? = null,
        click: ((dialog: NGVerificationDialog) -> Unit)? = null
    ): NGVerificationDialog {
        if (textRes == null && text == null && textColor == null) {
            return this
        }
        handleTextView(dialogBinding.dialogPositive, textRes, text, textColor, click)
        return this
    }

    /**
     * Replaces the close button's default dismiss, so the callback must close the dialog itself if
     * needed.
     */
    fun negativeButton(click: (dialog: NGVerificationDialog) -> Unit): NGVerificationDialog {
        dialogBinding.dialogClose.setOnClickListener {
            click.invoke(this)
        }
        return this
    }

    fun getVerificationText(): String {
        return dialogBinding.dialogVerificationText.text.toString()
    }

    private fun handleTextView(
        view: TextView,
        @StringRes textRes: Int? = null,
        text: CharSequence? = null,
        @ColorInt textColor: Int? = null,
        click: ((dialog: NGVerificationDialog) -> Unit)? = null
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
    fun cancelable(flag: Boolean): NGVerificationDialog {
        setCancelable(flag)
        return this
    }

    /**
     * The observer is attached before the handler runs, so the first posted code is rendered. Text
     * mode pads the value, turning "1234" into " 1234 ". Each call to show adds another observer.
     */
    fun show(lifecycleOwner: LifecycleOwner) {
        super.show()
        verificationCode.observe(lifecycleOwner) {
            if (isText) {
                dialogBinding.dialogVerificationCode.text = " $it "
            } else {
                val createBitmap = NGVerificationCodeUtils.getInstance().createBitmap(it)
                dialogBinding.dialogVerificationImage.setImageBitmap(createBitmap)
            }
        }
        refreshCodeHandler?.invoke(verificationCode)
    }

    fun dismiss(lifecycleOwner: LifecycleOwner) {
        super.dismiss()
        verificationCode.removeObservers(lifecycleOwner)
    }

}
