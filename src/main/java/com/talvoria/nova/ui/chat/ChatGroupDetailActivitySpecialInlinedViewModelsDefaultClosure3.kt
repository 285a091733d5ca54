package com.talvoria.nova.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the given extras producer, falling back to the activity's default CreationExtras
class ChatGroupDetailActivitySpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras>, Lambda<CreationExtras>(0) {
  override fun invoke() = run {
// A null producer, or a producer that returns null, falls back to the activity's default extras.
extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
}
