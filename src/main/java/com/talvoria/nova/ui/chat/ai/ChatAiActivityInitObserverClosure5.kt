/*
 * Hands each AudioRecordViewVo to ChatAiActivity.showRecordView, which picks the popup state from
 * its type code.
 */
package com.talvoria.nova.ui.chat.ai

import com.talvoria.nova.ui.chat.viewmodel.AudioRecordViewVo

internal class ChatAiActivityInitObserverClosure5(
    private val activity: ChatAiActivity
) : (AudioRecordViewVo) -> Unit {
    override fun invoke(p0: AudioRecordViewVo) {
        activity.showRecordView(p0)

    }
}
