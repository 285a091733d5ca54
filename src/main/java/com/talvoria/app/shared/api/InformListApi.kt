/*
 * Fetches an inform list from a product server over HTTP GET and wraps the outcome in a StatusOr.
 * Each method flattens the request object into query parameters and sends it through a client
 * built from the shared Client. It then maps the HTTP status to either a decoded
 * InformListResponse with the response headers, or an error with a message and a Failure kind.
 * Exceptions raised while sending or reading the response are handed to the Client's
 * dealHttpException. A 401 also triggers the Client's onUnauthorized on the main dispatcher.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.InformListRequest
import com.talvoria.app.shared.api.response.InformListResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent

/**
 * Holds the injected Client, which supplies the underlying HTTP client, the logger, the device
 * info, the unauthorized callback and exception handling.
 */
class InformListApi(private val httpClient: Client): KoinComponent {

    /**
     * Requests the WM InformApp data endpoint under productAddress; the result is Success only on
     * 200 with a decodable body.
     */
    suspend fun getInfoList(
        productAddress: String,
        informListRequest: InformListRequest
    ): StatusOr<InformListResponse> {
        val baseUrl = "$productAddress/rest/api/WM/InformApp/getData?"
        // Serializes the request to a JSON object, then decodes every field back as a String to
        // use as a query value. This runs outside the try, so a field that cannot be decoded as a
        // String throws out of the method instead of becoming a StatusOr.Error.
        val params= defaultJson.encodeToJsonElement(informListRequest).jsonObject
                .map { (key,value)-> key to defaultJson.decodeFromJsonElement<String>(value) }.toMap()
        // Passes true to getHttpClient and layers httpClientConfig on top for this call.
        val client = httpClient.getHttpClient(true).config(httpClientConfig())
        try {
            val httpStatement = client.prepareRequest(baseUrl) {
                method = HttpMethod.Get
                params.forEach { (key, value) ->
                    parameter(key, value)
                }
                method = HttpMethod.Get
            }
            // Any exception from here on, including connection failures, is caught at the bottom
            // and passed to dealHttpException.
            val httpResponse = httpStatement.execute()
            // Reads the whole body as text only when debug logging is on, so release builds skip
            // this extra read.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${httpResponse.call.request.url} " + "response=${httpResponse.call.response.body<String>()}")
            }

            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    // Copies every header name with all of its values so callers receive them
                    // together with the decoded body.
                    val header = mutableMapOf<String, List<String>>()
                    httpResponse.headers.forEach { key, values -> header[key] = values }
                    // ContentType equality also compares parameters, so a header such as
                    // "application/json; charset=utf-8" is not equal here and takes the text path
                    // below.
                    if (httpResponse.contentType() == ContentType.Application.Json) {
                        return StatusOr.Success(httpResponse.call.response.body<InformListResponse>(),header)

                    } else {
                        // The text path decodes with defaultJson itself. A parse failure here is
                        // returned as a BAD_REQUEST error, while a failure in the typed body read
                        // above reaches the outer catch instead.
                        val text = httpResponse.call.response.body<String>()
                        return try {
                            StatusOr.Success(defaultJson.decodeFromString<InformListResponse>(text),header)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }

                }
                HttpStatusCode.BadRequest -> {
                    // Bad Request
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized -> {
                    // Logs the device code, URL, status and body before notifying the Client. The
                    // withContext switch means onUnauthorized runs on the main dispatcher and has
                    // finished before the error is returned.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${httpResponse.call.request.url} status=${httpResponse.status} response=${httpResponse.call.response.body<String>()}")
                    //未登录
                    withContext(Dispatchers.Main) { httpClient.onUnauthorized() }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> {
                    return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound -> {
                    return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)

                }
                else -> {
                    // Any status not matched above, such as 500 or 302, ends here with its numeric
                    // code in the message and the CLIENT_ERROR kind.
                    return StatusOr.Error("客户端异常:${httpResponse.status.value}", Failure.CLIENT_ERROR)
                }
            }

        } catch (e: Exception) {
            // Uses baseUrl, the path without query parameters, as the context for the exception
            // handler.
            return httpClient.dealHttpException(e, baseUrl)
        }
    }

    /**
     * Does the same as getInfoList, with the same parameter building, status mapping and error
     * handling, but targets the WM6 path.
     */
    suspend fun getInfoListV65(
        productAddress: String,
        informListRequest: InformListRequest
    ): StatusOr<InformListResponse> {
        val baseUrl = "$productAddress/rest/api/WM6/InformApp/getData?"
        val params= defaultJson.encodeToJsonElement(informListRequest).jsonObject
            .map { (key,value)-> key to defaultJson.decodeFromJsonElement<String>(value) }.toMap()
        val client = httpClient.getHttpClient(true).config(httpClientConfig())
        try {
            val httpStatement = client.prepareRequest(baseUrl) {
                method = HttpMethod.Get
                params.forEach { (key, value) ->
                    parameter(key, value)
                }
                method = HttpMethod.Get
            }
            val httpResponse = httpStatement.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${httpResponse.call.request.url} " + "response=${httpResponse.call.response.body<String>()}")
            }

            // Status branches match getInfoList case for case. A 200 response yields Success with
            // headers, and each listed 4xx status has its own Failure kind.
            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    val header = mutableMapOf<String, List<String>>()
                    httpResponse.headers.forEach { key, values -> header[key] = values }
                    if (httpResponse.contentType() == ContentType.Application.Json) {
                        return StatusOr.Success(httpResponse.call.response.body<InformListResponse>(),header)

                    } else {
                        val text = httpResponse.call.response.body<String>()
                        return try {
                            StatusOr.Success(defaultJson.decodeFromString<InformListResponse>(text),header)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }

                }
                HttpStatusCode.BadRequest -> {
                    // Bad Request
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                // As in getInfoList, the log and the main-dispatcher onUnauthorized call both
                // finish before the UNAUTHORIZED error is returned.
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${httpResponse.call.request.url} status=${httpResponse.status} response=${httpResponse.call.response.body<String>()}")
                    //未登录
                    withContext(Dispatchers.Main) { httpClient.onUnauthorized() }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> {
                    return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound -> {
                    return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)

                }
                else -> {
                    return StatusOr.Error("客户端异常:${httpResponse.status.value}", Failure.CLIENT_ERROR)
                }
            }

        } catch (e: Exception) {
            // Network and typed-decoding exceptions from this call are delegated the same way,
            // with the WM6 baseUrl as context.
            return httpClient.dealHttpException(e, baseUrl)
        }
    }

}
