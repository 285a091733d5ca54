/*
 * Holds one audio recording UI event: type selects a tip view or the finish action from the
 * companion constants, alongside an optional recording uri and an integer value.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.net.Uri

data class AudioRecordViewVo(
    var uri: Uri? = null,
    var value: Int = 0,
    var type: Int,
) {
    companion object {
        const val SHOW_TIP_VIEW = 0
        const val SHOW_TIME_OUT_TIP_VIEW = 1
        const val SHOW_RECORDING_TIP_VIEW = 2
        const val SHOW_AUDIO_TOO_SHORT_TIP_VIEW = 3
        const val SHOW_AUDIO_CANCEL_TIP_VIEW = 4
        const val SHOW_DESTROY_VIEW_TIP_VIEW = 5
        const val SHOW_AUDIO_DB_TIP_VIEW = 7
        const val FINISH_AUDIO_RECORD = 8
    }
}
