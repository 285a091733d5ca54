/*
 * Serializable reply to a chat-message withdraw call; commonResult passes a Success through only
 * when its status field equals "1".
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import kotlinx.serialization.Serializable

@Serializable
data class ChatWithdrawMessageResp(
    val status: String,
    val result: String,
    val body: String? = null
) {
    companion object {
        fun commonResult(statusOr: StatusOr<ChatWithdrawMessageResp>): StatusOr<ChatWithdrawMessageResp> {
            return when (statusOr) {
                is StatusOr.Success -> {
                    // Any other status, and every non-Success input, becomes the same
                    // Failure.UNKNOWN error, so the original error detail is not kept.
                    if (statusOr.value.status != "1") {
                        StatusOr.Error("error", Failure.UNKNOWN)
                    } else {
                        statusOr
                    }
                }
                else -> StatusOr.Error("error", Failure.UNKNOWN)
            }
        }
    }
}
