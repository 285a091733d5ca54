/*
 * Supplies the activity's default ViewModelProvider.Factory when invoked, reading it at call time
 * rather than when the object is built.
 */
package com.talvoria.nova.ui.chat.ai

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChatAiActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
