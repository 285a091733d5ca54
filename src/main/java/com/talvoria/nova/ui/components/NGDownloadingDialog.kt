/*
 * Shows download progress in a modal dialog with a transparent window background over a 30% dim.
 * Back presses and outside taps do not close it. Clicking updateBackground does, and
 * showForceUpdate(true) hides that view so the dialog cannot be dismissed. setProgressBar animates
 * the bar and keeps the percent label in step.
 */
package com.talvoria.nova.ui.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.talvoria.nova.databinding.ComponentNgDownloadingDialogBinding

class NGDownloadingDialog(context: Context) : Dialog(context) {

    private val dialogBinding by lazy {
        ComponentNgDownloadingDialogBinding.inflate(LayoutInflater.from(context), null, true)
    }

    init {
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0.3f)
        }
        setContentView(dialogBinding.root)

        dialogBinding.updateBackground.setOnClickListener { dismiss() }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun showForceUpdate(isForceUpdate: Boolean) {
        dialogBinding.updateBackground.isVisible = !isForceUpdate
    }

    fun setProgressBar(progress: Float) {
        dialogBinding.progressBar.setProgress(progress) {
            // An animated value of 0.456 gives 45.6, which is truncated to "45 %".
            dialogBinding.progressText.text = "${((it.animatedValue as Float) * 100).toInt()} %"
        }
        dialogBinding.progressText.paint.isFakeBoldText = true
    }
}
