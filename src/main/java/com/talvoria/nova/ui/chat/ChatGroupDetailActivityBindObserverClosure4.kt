/*
 * Feeds each value, cast to ChatGroupInfo, into addGroupMemberList on the stored
 * ChatGroupDetailActivity receiver.
 */
package com.talvoria.nova.ui.chat

import com.talvoria.app.shared.api.response.ChatGroupInfo
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ChatGroupDetailActivity::addGroupMemberList
internal class ChatGroupDetailActivityBindObserverClosure4(private val receiver: Any?) : Function1<Any?, Unit> {
  /**
   * Any other value type, or null, fails this cast and throws.
   */
  override fun invoke(value: Any?) = invoke(value as ChatGroupInfo)
  fun invoke(p1: ChatGroupInfo) = (receiver as ChatGroupDetailActivity).addGroupMemberList(p1)
}
