/*
 * Matches each MediaPlayState it receives against START, PREPARE, COMPLETION or any other state;
 * as a stateless object, one instance serves every caller.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.nova.utils.MediaPlayState

internal object ChatMessageViewModelPlayMediaClosure : Function1<MediaPlayState, Unit> {
    override fun invoke(it: MediaPlayState) {
        when (it) {
            MediaPlayState.START -> {

            }
            MediaPlayState.PREPARE -> {
            }
            MediaPlayState.COMPLETION -> {
            }
            else -> {
            }
        }

    }
}
