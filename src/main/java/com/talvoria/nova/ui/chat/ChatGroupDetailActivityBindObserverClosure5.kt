/*
 * Shows each value, cast to String, as a toast through the showToast extension, with the receiver
 * cast to Activity.
 */
package com.talvoria.nova.ui.chat

import android.app.Activity
import com.talvoria.nova.base.showToast
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the Activity.showToast extension
internal class ChatGroupDetailActivityBindObserverClosure5(private val receiver: Any?) : Function1<Any?, Unit> {
  override fun invoke(value: Any?) = invoke(value as String)
  fun invoke(p1: String) = (receiver as Activity).showToast(p1)
}
