/*
 * Handles the result of adding a FILE message to favourites. A success is passed on to
 * MessageViewHolderAddFileMessageIdClosure1x1x1 with this holder, and any failure shows a short
 * 收藏失败 toast on the holder's context.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.widget.Toast
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CollectionAddResponse
import kotlinx.coroutines.CoroutineScope

/**
 * FILE 类型消息收藏结果处理
 */
internal class MessageViewHolderAddFileMessageIdClosure1x1(
    private val status: StatusOr<CollectionAddResponse>,
    private val holder: MessageViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        status.result(
            success = MessageViewHolderAddFileMessageIdClosure1x1x1(holder),
            failure = {
                Toast.makeText(holder.itemView.context, "收藏失败", Toast.LENGTH_SHORT).show()
            }
        )
    }
}
