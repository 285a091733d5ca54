/*
 * Sends message-setting requests to two POST endpoints under a caller-supplied product address and
 * turns each HTTP reply into a StatusOr. Each method flattens its payload into a JSON object and
 * then into form-url-encoded fields. It sends them through the Ktor client taken from the injected
 * Client. It then maps the status: 200 is decoded into the response type, several 4xx codes get
 * their own Failure value, and every other status becomes CLIENT_ERROR. Any exception thrown while
 * building, sending or reading goes to Client.dealHttpException, and the methods share no state
 * besides that Client.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.MessageSettingListRequest
import com.talvoria.app.shared.api.response.MessageSettingListResponse
import com.talvoria.app.shared.api.response.MessageSettingSaveResponse
import com.talvoria.app.shared.api.response.Record
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent

/**
 * Holds only the injected Client, which supplies the Ktor client, the logger, the device code, the
 * unauthorized callback and exception mapping used by both methods.
 */
class ModuleSettingApi constructor(private val httpClient: Client) : KoinComponent {
    // GetInstantList
    suspend fun getInstantList(productAddress: String, listRequest: MessageSettingListRequest?): StatusOr<MessageSettingListResponse> {
        // The path is appended as is, so productAddress must not end with a slash: "base" gives
        // "base/rest/api/UC/APPService/GetInstantList", while "base/" would give a double slash.
        val url = "${productAddress}/rest/api/UC/APPService/GetInstantList"

        val ktorClient = httpClient.getHttpClient(true)
        try {
            val requestBuilder = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Post

                contentType(ContentType.Application.FormUrlEncoded)

                // With a null listRequest no body is set and nothing is logged, but the POST still
                // goes out with the form content type.
                listRequest?.let {
                    if (ContentType.Application.FormUrlEncoded == ContentType.Application.FormUrlEncoded) {
                        val json = defaultJson.encodeToJsonElement(
                            serializer = DynamicLookupSerializer(),
                            value = listRequest
                        ).jsonObject
                        // Each top-level JSON property becomes one form field. Primitives are sent
                        // by their unquoted content, and objects or arrays by their JSON text, so
                        // {"page":1,"name":"a","ids":[1,2]} becomes page=1, name=a, ids=[1,2]. A
                        // JsonNull is also a JsonPrimitive, so an encoded null would be sent as
                        // the text null.
                        val parma = Parameters.build {
                            json.keys.forEach {
                                json[it]?.let { value ->
                                    if (value is JsonPrimitive) {
                                        this@build.append(it, value.content)
                                    } else {
                                        this@build.append(it, value.toString())
                                    }
                                }
                            }
                        }
                        setBody(FormDataContent(parma))
                    } else {
                        setBody(listRequest)
                    }
                    // The log re-encodes the request with its own static serializer, only when
                    // debug logging is on.
                    if (NGLog.isDebug()) NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<MessageSettingListRequest>(), listRequest)}")
                }
                method = HttpMethod.Post
            }
            val statement = HttpStatement(requestBuilder, ktorClient)
            val httpResponse = statement.execute()
            // Reads the whole body as text just for this log line, and only in debug mode.
            if (NGLog.isDebug()) NGLog.debug("Client", "${httpResponse.request.url} response=${httpResponse.body<String>()}")
            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    // Copies the response headers into a plain map so the caller receives them
                    // alongside the decoded value.
                    val headers = mutableMapOf<String, List<String>>()
                    httpResponse.headers.forEach { key, values -> headers[key] = values }
                    // Ktor's ContentType equality also compares parameters, so a reply typed
                    // "application/json; charset=utf-8" does not match here and takes the
                    // text-decoding branch instead.
                    return if (httpResponse.contentType() == ContentType.Application.Json) {
                        val value = httpResponse.body<MessageSettingListResponse>()
                        return StatusOr.Success(value, headers)
                    } else {
                        val content = httpResponse.body<String>()
                        try {
                            // A 200 reply that cannot be decoded prints its stack trace and is
                            // reported as BAD_REQUEST, not as success.
                            val value = defaultJson.decodeFromString<MessageSettingListResponse>(content)
                            StatusOr.Success(value, headers)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> {
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // Logs the device code, URL, status and body, then runs onUnauthorized on the
                    // main dispatcher and waits for it before returning the UNAUTHORIZED error.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${httpResponse.request.url} status=${httpResponse.status} response=${httpResponse.body<String>()}")
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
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
                    // Every status not listed above, including 5xx and other 2xx codes, lands here
                    // with its numeric code appended to the message: a 500 yields a message ending
                    // in ":500" with CLIENT_ERROR.
                    return StatusOr.Error("客户端异常:${httpResponse.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            // Network, timeout and serialization exceptions thrown anywhere in the try block are
            // mapped by the Client, which receives the URL for context.
            return httpClient.dealHttpException(e, url)
        }
    }

    // SaveInstantNew
    suspend fun saveInstantList(productAddress: String, record: List<Record>): StatusOr<MessageSettingSaveResponse> {
        val logTag = "Client"
        // The save payload reuses the list response type: only the record list is filled in, and
        // the three other constructor arguments are null.
        val item = MessageSettingListResponse(null, null, record, null)
        val url = "${productAddress}/rest/api/UC/APPService/SaveInstantNew"
        val ktorClient = httpClient.getHttpClient(true)
        try {
            val requestBuilder = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Post

                contentType(ContentType.Application.FormUrlEncoded)

                // The record list is a JSON array, so it is sent as a single form field whose
                // value is the array's JSON text. How the null fields appear depends on how
                // defaultJson encodes nulls: they are either omitted or sent as the text null.
                if (ContentType.Application.FormUrlEncoded == ContentType.Application.FormUrlEncoded) {
                    val json = defaultJson.encodeToJsonElement(
                        serializer = DynamicLookupSerializer(),
                        value = item
                    ).jsonObject
                    val parma = Parameters.build {
                        json.keys.forEach {
                            json[it]?.let { value ->
                                if (value is JsonPrimitive) {
                                    this@build.append(it, value.content)
                                } else {
                                    this@build.append(it, value.toString())
                                }
                            }
                        }
                    }
                    setBody(FormDataContent(parma))
                } else {
                    setBody(item)
                }

                // Logs the full wrapped payload, including the null fields, with the static
                // serializer of the wrapper type.
                if (NGLog.isDebug()) NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<MessageSettingListResponse>(), item)}")
                method = HttpMethod.Post
            }
            val statement = HttpStatement(requestBuilder, ktorClient)
            val httpResponse = statement.execute()
            if (NGLog.isDebug()) NGLog.debug(logTag, "${httpResponse.request.url} response=${httpResponse.body<String>()}")
            when (httpResponse.status) {
                // Same mapping as in getInstantList, but decoding into MessageSettingSaveResponse,
                // with the headers copied into the Success.
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    httpResponse.headers.forEach { key, values -> headers[key] = values }
                    return if (httpResponse.contentType() == ContentType.Application.Json) {
                        val value = httpResponse.body<MessageSettingSaveResponse>()
                        return StatusOr.Success(value, headers)
                    } else {
                        val content = httpResponse.body<String>()
                        try {
                            val value = defaultJson.decodeFromString<MessageSettingSaveResponse>(content)
                            StatusOr.Success(value, headers)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            // An undecodable 200 reply is again reported as BAD_REQUEST after its
                            // stack trace is printed.
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> {
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // As in getInstantList, the 401 is logged and the main-thread onUnauthorized
                    // callback finishes before the error is returned.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${httpResponse.request.url} status=${httpResponse.status} response=${httpResponse.body<String>()}")
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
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
        } catch (exception: Exception) {
            // Hands any exception to the shared Client mapper so both endpoints report transport
            // failures the same way.
            return httpClient.dealHttpException(exception, url)
        }
    }
}
