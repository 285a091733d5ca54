package com.talvoria.nova.ui.chat

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChatGroupDetailActivity::liveGroup
internal class ChatGroupDetailActivityBindObserverClosure(receiver: Any?) : FunctionReferenceImpl(1,receiver,ChatGroupDetailActivity::class.java,"liveGroup","liveGroup(Z)V",0), Function1<Any?, Unit> {
  override fun invoke(value: Any?) = invoke(value as Boolean)
  fun invoke(p1: Boolean) = (receiver as ChatGroupDetailActivity).liveGroup(p1)
}
