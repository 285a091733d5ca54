/*
 * Fetches paged knowledge-share lists from a product server over HTTP GET and wraps the outcome in
 * a StatusOr. Both methods take the same path: flatten the request object into query parameters
 * through defaultJson, derive a per-call HTTP client from the injected Client, execute the GET,
 * then map the status code either to a decoded PageResponse plus the response headers or to a
 * message and Failure code. The two methods differ only in the endpoint path. The injected Client
 * also supplies logging, the device code, the unauthorized callback and the handling of thrown
 * exceptions.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.KnowledgeShareRequest
import com.talvoria.app.shared.api.response.KnowledgeShareResponse
import com.talvoria.app.shared.api.response.PageResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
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

/**
 * Holds no state besides the injected Client, so one instance can serve calls for any
 * productAddress passed in.
 */
class KnowledgeShareApi(
    private val client:Client
) {

    /**
     * productAddress is prefixed to the path verbatim, so a value that ends in a slash produces a
     * double slash before "rest".
     */
    suspend fun getKnowledgeShareList(
        productAddress: String,
        knowledgeShareRequest: KnowledgeShareRequest
    ): StatusOr<PageResponse<KnowledgeShareResponse>> {
        // every field of the request is sent as a query parameter
        val urlQueries = mutableMapOf<String, String>()
        // Each top-level key of the encoded request is decoded back as a String and becomes one
        // query parameter, so keys absent from the encoded object are not sent; this runs before
        // the try, so a failure here propagates to the caller instead of reaching
        // dealHttpException.
        val jsonObject = defaultJson.encodeToJsonElement(knowledgeShareRequest).jsonObject
        jsonObject.keys.forEach {
            val item = jsonObject[it]
            if (item != null) {
                urlQueries[it] = defaultJson.decodeFromJsonElement(item)
            }
        }
        val client = client
        val url = "$productAddress/rest/api/WM/Doc/WikiMainApp/GetWikiListByPageForApp"
        // config on a Ktor client returns a new derived client, so a fresh client carrying
        // httpClientConfig is built on every call.
        val httpClient = client.getHttpClient(true).config {
            httpClientConfig()
        }
        // Everything from building the request to decoding the typed body is inside this try, so
        // any exception there becomes a StatusOr through dealHttpException instead of escaping.
        try {
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Get
            urlQueries.forEach { (key, value) ->
                builder.parameter(key, value)
            }
            builder.method = HttpMethod.Get
            // The body is read up to three times below (debug log, unauthorized log, decoding),
            // which relies on execute() having already downloaded the whole body.
            val response = HttpStatement(builder, httpClient).execute()
            // The body is logged only when debug is on, so the extra read of the body is skipped
            // in other builds.
            if (NGLog.isDebug()) {
                NGLog.debug(
                    "Client",
                    "${response.call.request.url} response=${response.body<String>()}"
                )
            }
            // Statuses are compared by equality, so only the listed codes get their own Failure;
            // for example 500, or even 201, falls through to the last branch as CLIENT_ERROR with
            // ":500" or ":201" appended.
            return when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    // The response headers are copied into a plain map and returned with the
                    // decoded page.
                    response.headers.forEach { key, values -> headers[key] = values }
                    // ContentType equality also compares parameters, so "application/json;
                    // charset=utf-8" is not equal here and takes the manual string-decoding path.
                    if (response.contentType() != ContentType.Application.Json) {
                        val bodyString = response.body<String>()
                        try {
                            StatusOr.Success(
                                defaultJson.decodeFromString<PageResponse<KnowledgeShareResponse>>(bodyString),
                                headers
                            )
                        } catch (ex: Exception) {
                            // A parse failure on this path returns a BAD_REQUEST error directly
                            // rather than going through dealHttpException.
                            ex.printStackTrace()
                            StatusOr.Error("\u89e3\u6790\u51fa\u9519\uff01", Failure.BAD_REQUEST)
                        }
                    } else {
                        // Only an exact application/json type reaches typed body conversion; if
                        // that conversion throws, the outer catch handles it, unlike the manual
                        // path above.
                        StatusOr.Success(response.body<PageResponse<KnowledgeShareResponse>>(), headers)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("\u8bf7\u6c42\u5f02\u5e38\uff01", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info(
                        "deviceId=${client.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${
                            response.body<String>()
                        }"
                    )
                    // withContext suspends until onUnauthorized has finished on the main
                    // dispatcher, so the error is returned only after the callback has run.
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error("\u7528\u6237\u8eab\u4efd\u672a\u8ba4\u8bc1\uff01", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> StatusOr.Error("\u8bf7\u6c42\u62d2\u7edd\uff01", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error(
                    "\u8bf7\u6c42\u8d44\u6e90\u672a\u88ab\u627e\u5230\uff01",
                    Failure.NOT_FOUND
                )
                HttpStatusCode.RequestTimeout -> StatusOr.Error("\u8bf7\u6c42\u8d85\u65f6\uff01", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "\u8bf7\u6c42\u7684\u5b9e\u4f53\u8fc7\u5927,\u62d2\u7edd\u8bf7\u6c42\uff01",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "\u5ba2\u6237\u7aef\u8bf7\u6c42\u7684\u8303\u56f4\u65e0\u6548\uff01",
                    Failure.RANG_NOT_SATISFIABLE
                )

                else -> StatusOr.Error(
                    "\u5ba2\u6237\u7aef\u5f02\u5e38:${response.status.value}",
                    Failure.CLIENT_ERROR
                )
            }
        } catch (ex: Exception) {
            // The request URL is passed along so the exception handling can tell which endpoint
            // failed.
            return client.dealHttpException(ex, url)
        }
    }

    /**
     * Same as [getKnowledgeShareList], against the WM6 endpoint.
     */
    suspend fun getKnowledgeShareListV65(
        productAddress: String,
        knowledgeShareRequest: KnowledgeShareRequest
    ): StatusOr<PageResponse<KnowledgeShareResponse>> {
        // every field of the request is sent as a query parameter
        val urlQueries = mutableMapOf<String, String>()
        // Same flattening as the first method: each encoded key is decoded as a String, and this
        // runs outside the try.
        val jsonObject = defaultJson.encodeToJsonElement(knowledgeShareRequest).jsonObject
        jsonObject.keys.forEach {
            val item = jsonObject[it]
            if (item != null) {
                urlQueries[it] = defaultJson.decodeFromJsonElement(item)
            }
        }
        val client = client
        // Only this path differs from getKnowledgeShareList; the query building, status mapping
        // and error handling are the same.
        val url = "$productAddress/rest/api/WM6/WikiMainApp/GetWikiListByPageForApp"
        val httpClient = client.getHttpClient(true).config {
            httpClientConfig()
        }
        try {
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Get
            urlQueries.forEach { (key, value) ->
                builder.parameter(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            if (NGLog.isDebug()) {
                NGLog.debug(
                    "Client",
                    "${response.call.request.url} response=${response.body<String>()}"
                )
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values -> headers[key] = values }
                    // A JSON type that carries parameters such as charset also fails this equality
                    // and is decoded manually from the string body.
                    if (response.contentType() != ContentType.Application.Json) {
                        val bodyString = response.body<String>()
                        try {
                            StatusOr.Success(
                                defaultJson.decodeFromString<PageResponse<KnowledgeShareResponse>>(bodyString),
                                headers
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            StatusOr.Error("\u89e3\u6790\u51fa\u9519\uff01", Failure.BAD_REQUEST)
                        }
                    } else {
                        StatusOr.Success(response.body<PageResponse<KnowledgeShareResponse>>(), headers)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("\u8bf7\u6c42\u5f02\u5e38\uff01", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info(
                        "deviceId=${client.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${
                            response.body<String>()
                        }"
                    )
                    // The caller resumes only after onUnauthorized completes on the main
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error("\u7528\u6237\u8eab\u4efd\u672a\u8ba4\u8bc1\uff01", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> StatusOr.Error("\u8bf7\u6c42\u62d2\u7edd\uff01", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error(
                    "\u8bf7\u6c42\u8d44\u6e90\u672a\u88ab\u627e\u5230\uff01",
                    Failure.NOT_FOUND
                )
                HttpStatusCode.RequestTimeout -> StatusOr.Error("\u8bf7\u6c42\u8d85\u65f6\uff01", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "\u8bf7\u6c42\u7684\u5b9e\u4f53\u8fc7\u5927,\u62d2\u7edd\u8bf7\u6c42\uff01",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "\u5ba2\u6237\u7aef\u8bf7\u6c42\u7684\u8303\u56f4\u65e0\u6548\uff01",
                    Failure.RANG_NOT_SATISFIABLE
                )

                else -> StatusOr.Error(
                    "\u5ba2\u6237\u7aef\u5f02\u5e38:${response.status.value}",
                    Failure.CLIENT_ERROR
                )
            }
        } catch (ex: Exception) {
            // Catches network, body-reading and typed-decoding failures from the try above and
            // turns them into a StatusOr through the shared Client handling.
            return client.dealHttpException(ex, url)
        }
    }
}
