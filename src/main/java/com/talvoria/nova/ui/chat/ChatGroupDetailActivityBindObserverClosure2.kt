/*
 * Forwards each value, cast to Boolean, to clearCache on the receiver.
 */
package com.talvoria.nova.ui.chat

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChatGroupDetailActivity::clearCache
internal class ChatGroupDetailActivityBindObserverClosure2(private val receiver: Any?) : Function1<Any?, Unit> {
  /**
   * A null or non-Boolean value makes the cast throw.
   */
  override fun invoke(value: Any?) = invoke(value as Boolean)
  fun invoke(p1: Boolean) = (receiver as ChatGroupDetailActivity).clearCache(p1)
}
