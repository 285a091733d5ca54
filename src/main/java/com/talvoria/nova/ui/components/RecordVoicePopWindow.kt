/*
 * Shows a text-only tip window while a voice message is being recorded. Each show method replaces
 * the whole text, so the latest call wins, and a volume update overwrites any cancel or countdown
 * tip.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * 按住说话时的录音提示弹窗: 录音中/上滑取消/时间太短/剩余时间/音量
 */
class RecordVoicePopWindow(context: Context) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private val tipView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        // An alpha of 0xB3 out of 0xFF makes the black about 70% opaque.
        setBackgroundColor(Color.argb(0xB3, 0, 0, 0))
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        contentView = tipView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = false
        // The window takes no focus and no touches, so the finger's events keep going to the
        // button underneath.
        isTouchable = false
        showRecordingTipView()
    }

    fun showRecordingTipView() {
        tipView.text = "手指上滑, 取消发送"
    }

    fun showCancelTipView() {
        tipView.text = "松开手指, 取消发送"
    }

    fun showRecordTooShortTipView() {
        tipView.text = "录音时间太短"
    }

    fun showTimeOutTipView(remainder: Int) {
        tipView.text = "还可以说 $remainder 秒"
    }

    fun updateCurrentVolume(db: Int) {
        // The bar count is db / 10 limited to 1..8, using integer division: 45 gives 4, 5 gives 1
        // and 120 gives 8.
        tipView.text = "手指上滑, 取消发送\n" + "▮".repeat((db / 10).coerceIn(1, 8))
    }
}
