/*
 * Shows each emitted string as a toast on the held activity through the shared showToast
 * extension.
 */
package com.talvoria.nova.ui.chat.ai

import android.app.Activity
import com.talvoria.nova.base.showToast

internal class ChatAiActivityInitObserverClosure3(
    private val activity: Activity
) : (String) -> Unit {
    override fun invoke(p0: String) {
        activity.showToast(p0)
    }
}
