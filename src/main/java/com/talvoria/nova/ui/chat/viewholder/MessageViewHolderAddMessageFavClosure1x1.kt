/*
 * Turns a favourite request's result into a short toast. A failed call shows 收藏失败. A delivered
 * response shows 收藏成功 when its status flag is true, and otherwise shows the response's error text.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.widget.Toast
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CollectionAddResponse
import kotlinx.coroutines.CoroutineScope

/**
 * 收藏结果处理
 */
internal class MessageViewHolderAddMessageFavClosure1x1(
    private val status: StatusOr<CollectionAddResponse>,
    private val holder: MessageViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        status.result(
            success = {
                if (it.value.status) {
                    Toast.makeText(holder.itemView.context, "收藏成功", Toast.LENGTH_SHORT).show()
                } else {
                    // If the response's error text is null, the generic 收藏失败 message is shown
                    // instead.
                    Toast.makeText(holder.itemView.context, it.value.error ?: "收藏失败", Toast.LENGTH_SHORT).show()
                }
            },
            failure = {
                Toast.makeText(holder.itemView.context, "收藏失败", Toast.LENGTH_SHORT).show()
            }
        )
    }
}
