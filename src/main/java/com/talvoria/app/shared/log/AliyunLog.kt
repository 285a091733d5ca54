/*
 * Declares the logging operations the app uses: plain info and warning messages, optionally with
 * details, plus HTTP request timing records.
 */
package com.talvoria.app.shared.log

import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

interface AliyunLog {
    fun logHttp(url: String, method: HttpMethod, status: HttpStatusCode, requestTime: Long, responseTime: Long)
    fun info(message: String)
    fun info(message: String, details: String)
    fun warning(message: String)
    fun warning(message: String, details: String)
}
