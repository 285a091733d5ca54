/*
 * Gives back the activity's ViewModelStore when invoked, tying any view model created through it
 * to this activity's lifetime.
 */
package com.talvoria.nova.ui.chat.ai

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatAiActivitySpecialInlinedViewModelsDefaultClosure5(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
