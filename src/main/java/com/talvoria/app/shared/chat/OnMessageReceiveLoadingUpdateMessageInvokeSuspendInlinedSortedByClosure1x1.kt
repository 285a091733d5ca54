/*
 * Orders items by MessageData date, ascending, via compareValues, so a null date sorts first;
 * non-MessageData items throw ClassCastException.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.chat.data.MessageData
import kotlin.comparisons.compareValues

class OnMessageReceiveLoadingUpdateMessageInvokeSuspendInlinedSortedByClosure1x1<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int =
        compareValues((p0 as MessageData).date, (p1 as MessageData).date)
}
