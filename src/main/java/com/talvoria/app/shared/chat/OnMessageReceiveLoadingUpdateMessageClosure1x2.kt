/*
 * Passes each message of the held list, in order, to doHandleMessage, then hands the last message
 * to onReceiveMessageData.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.chat.data.MessageData
import java.util.concurrent.atomic.AtomicReference

internal class OnMessageReceiveLoadingUpdateMessageClosure1x2(
    private val dataList: AtomicReference<List<MessageData>?>,
    private val onMessageReceive: OnMessageReceive,
) : Function0<Unit> {
    override operator fun invoke() {
        // The list must be set and non-empty: a null reference throws here, and an empty list
        // throws at last().
        dataList.get()!!.forEach {
            onMessageReceive.doHandleMessage(it)
        }
        val data = dataList.get()!!.last()
        onMessageReceive.onReceiveMessageData(data)
    }
}
