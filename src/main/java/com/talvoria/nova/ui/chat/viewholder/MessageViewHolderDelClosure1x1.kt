/*
 * Posts an NGMessage tagged chat_reload_msg on the NGEventBus singleton and ignores the coroutine
 * scope it receives.
 */
package com.talvoria.nova.ui.chat.viewholder

import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.utils.NGEventBus
import kotlinx.coroutines.CoroutineScope

/**
 * 通知聊天页重新加载消息
 */
internal class MessageViewHolderDelClosure1x1 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        NGEventBus.getInstance().post(NGMessage<Any>("chat_reload_msg"))
    }
}
