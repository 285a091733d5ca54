/*
 * Maps status fields to HttpStatus. Strings match enum names ignoring case and surrounding spaces,
 * and anything else gives UNKNOWN; integer 1 gives SUCCESS and any other integer gives ERROR.
 */
package com.talvoria.app.shared.http

/**
 * 业务响应里的状态（"status"/"Status" 字段，如 "success"、"error"；或整数 1 成功）
 */
enum class HttpStatus {
    SUCCESS, ERROR, FAIL, UNKNOWN;

    companion object {
        fun parse(status: String?): HttpStatus =
            values().firstOrNull { it.name.equals(status?.trim(), ignoreCase = true) } ?: UNKNOWN

        fun parse(status: Int): HttpStatus = if (status == 1) SUCCESS else ERROR
    }
}
