/*
 * Result type for requests. It is either a Success that carries the value and any response
 * headers, or an Error that carries a message and a Failure code. Callers branch with result or
 * onSuccess, or use map to transform the value while passing errors through unchanged.
 */
package com.talvoria.app.shared

/**
 * 请求结果：成功（附带响应头）或失败（错误信息与错误码）
 */
sealed class StatusOr<out T> {
    data class Success<out T>(
        val value: T,
        val headers: Map<String, List<String>> = emptyMap()
    ) : StatusOr<T>()

    /**
     * Extends StatusOr<Nothing>, so one Error can be returned from any StatusOr<T> because T is
     * covariant. Failure defaults to UNKNOWN.
     */
    data class Error(val message: String, val failure: Failure = Failure.UNKNOWN) : StatusOr<Nothing>()

    /** 按结果分别处理：成功走 success，失败走 failure */
    inline fun result(success: (Success<T>) -> Unit, failure: (Error) -> Unit = {}) {
        // Exhaustive because the class is sealed. The failure callback defaults to doing nothing,
        // so calling with only success silently ignores errors.
        when (this) {
            is Success -> success(this)
            is Error -> failure(this)
        }
    }

    /** 仅在成功时处理 */
    inline fun onSuccess(success: (Success<T>) -> Unit) {
        if (this is Success) success(this)
    }

    /** 成功时转换结果值，失败原样返回 */
    inline fun <R> map(transform: (T) -> R): StatusOr<R> = when (this) {
        is Success -> Success(transform(value), headers)
        is Error -> this
    }
}
