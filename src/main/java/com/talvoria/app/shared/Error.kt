/*
 * Builds a StatusOr.Error, copying message and failure from an existing error, else using the
 * given defaults.
 */
package com.talvoria.app.shared

fun <Req : Any> toErrorReturn(
    value: Req,
    message: String = "未知错误",
    failure: Failure = Failure.UNKNOWN
): StatusOr.Error = when (value) {
    is StatusOr.Error -> StatusOr.Error(message = value.message, failure = value.failure)
    else -> StatusOr.Error(message, failure)
}
