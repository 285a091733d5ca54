/*
 * Yields the CreationExtras used to build a view model: the producer's result if a producer was
 * passed, falling back to the activity's defaults only when it is null.
 */
package com.talvoria.nova.ui.chat.ai

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ChatAiActivitySpecialInlinedViewModelsDefaultClosure6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
