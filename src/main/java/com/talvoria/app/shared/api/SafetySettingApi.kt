/*
 * Calls three GET endpoints under a caller-supplied base address: two read a hide-mobile state and
 * one updates it. Each method builds a configured client from the shared `Client` and sends every
 * map entry as a query parameter. It copies the response headers into an ordered map and then
 * turns the status code into a `StatusOr`. A 401 also logs the exchange and runs
 * `handleHttpResponseAfterLog` on the Main dispatcher before returning its error. Anything thrown
 * inside the outer try goes to `dealHttpException` together with the request address.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.handleHttpResponseAfterLog
import com.talvoria.app.shared.http.handleHttpResponseHeaders
import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.GetMobileStateResponse
import com.talvoria.app.shared.api.response.ResponseData
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

/**
 * Keeps no state besides the injected `Client`, so the three methods can be called in any order
 * and do not affect one another.
 */
class SafetySettingApi (private val httpClient: Client) {
    /**
     * Reads the state into `GetMobileStateResponse`. Each map entry becomes one query parameter
     * with the value's string form, so {"empId": 7} gives "?empId=7".
     */
    suspend fun getHideMobileState(productAddress: String, request: Map<String, Any>): StatusOr<GetMobileStateResponse> {
        val address = "$productAddress/rest/Api/HR/EmpDeal/GetHideMobileByEmp"
        // Ktor's `config` builds a new client from the returned one with `httpClientConfig`
        // applied on top, so every call uses a freshly configured client.
        val client = httpClient.getHttpClient(true).config(httpClientConfig())
        try {
            // `execute()` without a block downloads the whole body into memory before returning.
            // That is what lets the code below read the body more than once: once for the debug
            // log and again for the result.
            val response = client.prepareGet(address) {
                request.forEach { parameter(it.key, it.value) }
            }.execute()
            // The full response body is written to the log only in debug builds.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=" + response.body<String>())
            }
            // Ordered map, filled by the callback from `handleHttpResponseHeaders` and returned
            // with a successful result; error results do not carry it.
            val headers = LinkedHashMap<String, List<String>>()
            response.headers.forEach(handleHttpResponseHeaders(headers))
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // Ktor's `ContentType` equality also compares parameters. So
                    // "application/json; charset=utf-8" does not match here and falls through to
                    // the manual string decode below.
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<GetMobileStateResponse>(), headers)
                    } else {
                        val responseBody = response.body<String>()
                        try {
                            // If a 200 body cannot be parsed, the stack trace is printed and the
                            // method returns a `BAD_REQUEST` failure despite the success status.
                            val memberResponse = defaultJson.decodeFromString<GetMobileStateResponse>(responseBody)
                            StatusOr.Success(memberResponse, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // The log line comes first, with device code, URL, status and body. The
                    // handler is then awaited on Main, and only after it finishes does the method
                    // return the `UNAUTHORIZED` error.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseAfterLog(httpClient)
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    // Covers every status not listed above, including other 2xx codes and all 5xx
                    // codes. A 500, for example, yields a message ending in ":500" with
                    // `CLIENT_ERROR`.
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            // Handles network failures and also decode errors from the JSON branch, because only
            // the non-JSON branch has its own try/catch.
            return httpClient.dealHttpException(e, address)
        }
    }

    /**
     * Follows the same flow as `getHideMobileState`, with a different path and the result decoded
     * as `ResponseData<String>`.
     */
    suspend fun getHideMobileStateV65(productAddress: String, request: Map<String, Any>): StatusOr<ResponseData<String>> {
        val address = "$productAddress/rest/HR/common/HrEmpDeal/GetHideMobileByEmp"
        val client = httpClient.getHttpClient(true).config(httpClientConfig())
        try {
            val response = client.prepareGet(address) {
                request.forEach { parameter(it.key, it.value) }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=" + response.body<String>())
            }
            val headers = LinkedHashMap<String, List<String>>()
            response.headers.forEach(handleHttpResponseHeaders(headers))
            return when (response.status) {
                HttpStatusCode.OK -> {
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<ResponseData<String>>(), headers)
                    } else {
                        val responseBody = response.body<String>()
                        try {
                            // A parse failure here is treated exactly as in the first method:
                            // stack trace, then a `BAD_REQUEST` result.
                            val memberResponse = defaultJson.decodeFromString<ResponseData<String>>(responseBody)
                            StatusOr.Success(memberResponse, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // The response body can be read again here because the earlier `execute()`
                    // already buffered it.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseAfterLog(httpClient)
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return httpClient.dealHttpException(e, address)
        }
    }

    /**
     * Sends the update as a GET with query parameters. On 200 it returns the raw body text without
     * parsing, so unlike the two readers it has no parse-error case.
     */
    suspend fun updateHideMobileState(productAddress: String, request: Map<String, Any>): StatusOr<String> {
        val address = "$productAddress/rest/Api/HR/EmpDeal/UpdateEmpHideMobile"
        val client = httpClient.getHttpClient(true).config(httpClientConfig())
        try {
            val response = client.prepareGet(address) {
                request.forEach { parameter(it.key, it.value) }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=" + response.body<String>())
            }
            val headers = LinkedHashMap<String, List<String>>()
            response.headers.forEach(handleHttpResponseHeaders(headers))
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // Both branches return the same body string, so the content type does not
                    // change the result.
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<String>(), headers)
                    } else {
                        val responseBody = response.body<String>()
                        StatusOr.Success(responseBody, headers)
                    }
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // Same 401 handling as the readers: the log line first, then the handler
                    // awaited on Main, then the error.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseAfterLog(httpClient)
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    // Any other status, for example 204 or 503, becomes `CLIENT_ERROR` with its
                    // numeric code in the message.
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        }catch (e:Exception){
            // Failures while building the request, executing it or reading the body are all turned
            // into a `StatusOr` by `dealHttpException` with this address.
            return httpClient.dealHttpException(e, address)
        }
    }
}
