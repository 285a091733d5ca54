package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import kotlinx.serialization.Serializable

@Serializable
data class ChatCommonResp(
    val status: String,
    val result: String
) {
    companion object {
        // Only a successful response whose status is "1" is passed through; anything else becomes an error.
        fun commonResult(statusOr: StatusOr<ChatCommonResp>): StatusOr<ChatCommonResp> {
            // Upstream errors are not forwarded: their message and failure kind become a generic
            // "error" with Failure.UNKNOWN, the same as a non-"1" status.
            return when (statusOr) {
                is StatusOr.Success ->
                    if (statusOr.value.status == "1") statusOr
                    else StatusOr.Error("error", Failure.UNKNOWN)

                else -> StatusOr.Error("error", Failure.UNKNOWN)
            }
        }
    }
}
