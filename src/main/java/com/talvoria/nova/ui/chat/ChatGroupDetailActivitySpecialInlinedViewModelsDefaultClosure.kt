/*
 * Returns the held activity's defaultViewModelProviderFactory, reading the property afresh on
 * every invoke rather than caching it.
 */
package com.talvoria.nova.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

// Supplies the activity's default ViewModelProvider.Factory
class ChatGroupDetailActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory>, Lambda<ViewModelProvider.Factory>(0) {
  override fun invoke() = run { activity.defaultViewModelProviderFactory }
}
