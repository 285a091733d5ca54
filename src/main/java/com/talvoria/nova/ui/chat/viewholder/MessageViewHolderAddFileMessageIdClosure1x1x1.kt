/*
 * Shows a toast for the result of a successful file-collection request, using the item view's
 * context from the holder.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.widget.Toast

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CollectionAddResponse

internal class MessageViewHolderAddFileMessageIdClosure1x1x1(
    private val holder: MessageViewHolder,
) : Function1<StatusOr.Success<CollectionAddResponse>, Unit> {

    override fun invoke(success: StatusOr.Success<CollectionAddResponse>) {
        // The response status flag decides between the success message and an error message.
        if (success.value.status) {
            Toast.makeText(holder.itemView.context, "收藏成功", Toast.LENGTH_SHORT).show()
        } else {
            // The error text from the response is shown, or a default failure text when it is
            // null.
            Toast.makeText(holder.itemView.context, success.value.error ?: "收藏失败", Toast.LENGTH_SHORT).show()
        }
    }
}
