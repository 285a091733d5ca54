/*
 * Returns the held activity's viewModelStore each time it is invoked; nothing is cached, so each
 * call reads the property again.
 */
package com.talvoria.nova.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

// Supplies the activity's ViewModelStore
class ChatGroupDetailActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : Function0<ViewModelStore>, Lambda<ViewModelStore>(0) {
  override fun invoke() = run { activity.viewModelStore }
}
