/*
 * Turns touches on the button into a press-to-talk sequence: pressing starts recording, dragging
 * above the top edge and back switches between will-cancel and continue, and lifting or a
 * cancelled gesture stops recording. All events go to the one registered callback, and willCancel
 * records which side of the edge the finger was last on.
 */
package com.talvoria.nova.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * 按住说话按钮: 按下开始录音, 上滑到按钮外准备取消, 滑回继续, 松开结束
 */
class RecordAudioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    interface OnVoiceButtonCallBack {
        fun onStartRecord()
        fun onStopRecord()
        fun onWillCancelRecord()
        fun onContinueRecord()
    }

    private var callBack: OnVoiceButtonCallBack? = null
    private var willCancel = false

    fun setOnVoiceButtonCallBack(callBack: OnVoiceButtonCallBack?) {
        this.callBack = callBack
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                willCancel = false
                isPressed = true
                callBack?.onStartRecord()
            }
            MotionEvent.ACTION_MOVE -> {
                // Only a y above the top edge counts as outside; sliding sideways or below the
                // button keeps recording. Each crossing fires one callback, not one per move
                // event.
                val outside = event.y < 0
                if (outside != willCancel) {
                    willCancel = outside
                    if (outside) callBack?.onWillCancelRecord() else callBack?.onContinueRecord()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                // onStopRecord passes no cancel flag, so the receiver must use the last
                // will-cancel or continue call it got to choose between sending and discarding.
                callBack?.onStopRecord()
            }
        }
        // Returning true for every event keeps MOVE and UP coming to this view after the DOWN.
        return true
    }
}
