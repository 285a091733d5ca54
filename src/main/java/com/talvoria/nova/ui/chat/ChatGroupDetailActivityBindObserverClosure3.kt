/*
 * Calls the showLoading extension with each value cast to Boolean; the receiver is cast to
 * NGBaseActivity at each call, not when stored.
 */
package com.talvoria.nova.ui.chat

import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the NGBaseActivity.showLoading extension
internal class ChatGroupDetailActivityBindObserverClosure3(private val receiver: Any?) : Function1<Any?, Unit> {
  override fun invoke(value: Any?) = invoke(value as Boolean)
  fun invoke(p1: Boolean) = (receiver as NGBaseActivity).showLoading(p1)
}
