/*
 * Keeps one lazily created shared instance that wraps a single RecordVoicePopWindow, built from
 * the anchor view's context on the first showNormalTipView call and reused after that. Every other
 * show, volume and hide call forwards to that window and does nothing until it exists. onDestory
 * dismisses the window if it is showing and drops it, so the next showNormalTipView builds a new
 * one.
 */
package com.talvoria.nova.ui.chat.view

import android.view.View
import com.talvoria.nova.ui.components.RecordVoicePopWindow

class AudioRecordPopView {

    companion object {

        val instance: AudioRecordPopView by lazy {
            AudioRecordPopView()
        }
    }

    private var mRecordVoicePopWindow: RecordVoicePopWindow? = null

    /**
     * 显示录音
     */
    fun showNormalTipView(rootView: View) {
        if (null == mRecordVoicePopWindow) {
            mRecordVoicePopWindow = RecordVoicePopWindow(rootView.context)
        }

        mRecordVoicePopWindow?.showAsDropDown(rootView)
    }

    /**
     * 显示倒计时
     */
    fun showTimeOutTipView(remainder: Int) {
        mRecordVoicePopWindow?.showTimeOutTipView(remainder)
    }

    /**
     * 显示录音中
     */
    fun showRecordingTipView() {
        mRecordVoicePopWindow?.showRecordingTipView()
    }

    /**
     * 显示时间太短
     */
    fun showRecordTooShortTipView() {
        mRecordVoicePopWindow?.showRecordTooShortTipView()
    }

    /**
     * 显示取消发送
     */
    fun showCancelTipView() {
        mRecordVoicePopWindow?.showCancelTipView()
    }

    /**
     * 隐藏录音动画
     */
    fun hideTipView() {
        mRecordVoicePopWindow?.dismiss()
    }

    fun updateCurrentVolume(db: Int) {
        mRecordVoicePopWindow?.updateCurrentVolume(db)
    }

    fun onDestory() {
        if (null != mRecordVoicePopWindow && mRecordVoicePopWindow!!.isShowing) {
            mRecordVoicePopWindow!!.dismiss()
        }

        // Cleared whether or not it was showing, so the next show builds a window from the new
        // anchor's context.
        mRecordVoicePopWindow = null
    }


}
