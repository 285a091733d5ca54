package com.talvoria.app.shared

/**
 * 请求结果：成功（附带响应头）或失败（错误信息与错误码）
 */
sealed class StatusOr<out T> {
    data class Success<out T>(
        val value: T,
        val headers: Map<String, List<String>> = emptyMap()
    ) : StatusOr<T>()

    data class Error(val message: String, val failure: Failure = Failure.UNKNOWN) : StatusOr<Nothing>()
}
