/*
 * Passes each emitted Boolean from the view model to the activity's showLoading extension, so true
 * and false switch loading display.
 */
package com.talvoria.nova.ui.chat.ai

import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading

internal class ChatAiActivityInitObserverClosure4(
    private val activity: NGBaseActivity
) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {
        activity.showLoading(p0)
    }
}
