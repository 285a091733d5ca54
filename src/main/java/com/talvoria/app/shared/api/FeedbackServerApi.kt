/*
 * Posts a feedback request to a caller-supplied URL through the shared Client and turns the HTTP
 * result into a StatusOr. The request is built first, then run as an HttpStatement, with the
 * request and response bodies logged only in debug mode. The response status then picks the
 * outcome: 200 decodes a FeedbackServiceResponse together with the response headers, 401 also logs
 * details and notifies the Client on the main dispatcher, and other statuses map to fixed Failure
 * values. Exceptions raised outside the inner decode block go to the Client's own exception
 * handling.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.SaveFeedbackRequest
import com.talvoria.app.shared.api.response.FeedbackServiceResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent

/**
 * Holds no state of its own beyond the injected Client, which supplies the underlying HTTP client,
 * the logger, the device info DAO, the unauthorized callback and the exception mapping.
 */
class FeedbackServerApi(private val httpClient:Client):KoinComponent {
	/**
	 * When requestBody is null, the POST is sent with no body and nothing is logged for the
	 * request. Errors come back as StatusOr.Error values, not as thrown exceptions.
	 */
	suspend fun saveFeedback(productAddress: String,
        requestBody: SaveFeedbackRequest?
    ): StatusOr<FeedbackServiceResponse> {
        val tag = "Client"
        var isHttpRequest = false
        try {
            val httpClientInstance = httpClient.getHttpClient(true)
            val requestBuilder = HttpRequestBuilder().apply {
                url(productAddress)
                var _httpRequest: HttpRequestBuilder = this
                _httpRequest.method = HttpMethod.Post
                _httpRequest.contentType(ContentType.Application.Json)
                // The body branch and the debug log of the request only run for a non-null
                // requestBody.
                requestBody?.let {
                    if (ContentType.Application.Json == ContentType.Application.FormUrlEncoded) {
                        val jsonObj = defaultJson.encodeToJsonElement(
                            DynamicLookupSerializer(),
                            requestBody
                        ).jsonObject
                        // Flattens the encoded object into form fields: a primitive keeps its raw
                        // content, so the string "abc" becomes abc without quotes, while a nested
                        // object or array is sent as its JSON text, such as {"a":1}.
                        val p = ParametersBuilder().apply {
                            jsonObj.keys.forEach { key ->
                                jsonObj[key]?.let { json ->
                                    if (json is JsonPrimitive) {
                                        append(key, json.content)
                                    } else {
                                        append(key, json.toString())
                                    }
                                }
                            }
                        }.build()
                        setBody(FormDataContent(p))
                    } else {
                        // Hands the request object itself to setBody, under the JSON content type
                        // set above.
                        setBody(it)
                    }
                    // Encodes the body a second time just for the log line, so that cost is paid
                    // only when debug logging is on.
                    if (NGLog.isDebug()) {
                        NGLog.debug(
                            tag,
                            "post [$productAddress] body = ${
                                defaultJson.encodeToString(
                                    serializer<SaveFeedbackRequest>(),
                                    it
                                )
                            }"
                        )
                    }
                }
                _httpRequest.method = HttpMethod.Post
            }
            // Wraps the finished builder and the client instance, and execute() then performs the
            // call.
            val call = HttpStatement(requestBuilder, httpClientInstance)
            isHttpRequest = true;
            val httpResponse = call.execute()
            if (NGLog.isDebug()) {
                NGLog.debug(
                    tag,
                    "${httpResponse.call.request.url} response=${httpResponse.body<String>()}"
                )
            }
            // Only the listed status codes get their own branch. Any other code, including other
            // 2xx such as 201, falls to the else branch, which returns CLIENT_ERROR with the
            // numeric code in the message.
            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    // Copies every header into a plain map that keeps all values of a repeated
                    // header, so the caller receives them together with the parsed body.
                    val headMap = mutableMapOf<String, List<String>>()
                    httpResponse.headers.forEach { key, values -> headMap[key] = values }
                    // An exact JSON content type is decoded straight from the body. Otherwise the
                    // body is read as text and decoded with defaultJson.
                    if (httpResponse.contentType() == ContentType.Application.Json) {
                        return StatusOr.Success(
                            httpResponse.body<FeedbackServiceResponse>(),
                            headMap
                        )
                    }
                    val str = httpResponse.body<String>()
                    try {
                        return StatusOr.Success(
                            if (FeedbackServiceResponse::class == String::class) {
                                str as FeedbackServiceResponse
                            } else {
                                defaultJson.decodeFromString<FeedbackServiceResponse>(str)
                            },
                            headMap
                        )
                    } catch (be: Exception) {
                        // A decode failure prints its stack trace and becomes a BAD_REQUEST error
                        // instead of escaping to the outer catch.
                        be.printStackTrace()
                        return StatusOr.Error(message = "解析出错！", failure = Failure.BAD_REQUEST)
                    }
                }
                HttpStatusCode.BadRequest -> {
                    return StatusOr.Error(message = "请求异常！", failure = Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized -> {
                    // Logs the device code, request URL, status and response text before the
                    // unauthorized callback runs.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${httpResponse.call.request.url} status=${httpResponse.status} response=${httpResponse.body<String>()}")
                    if (isHttpRequest) {
                        // Switches to Dispatchers.Main for onUnauthorized, then resumes here to
                        // return the UNAUTHORIZED error.
                        withContext(Dispatchers.Main) {
                            httpClient.onUnauthorized()
                        }
                    }
                    return StatusOr.Error(message = "用户身份未认证！", failure = Failure.UNAUTHORIZED)
                }
                // 处理403 Forbidden错误
                HttpStatusCode.Forbidden -> {
                    return StatusOr.Error(message = "请求拒绝！", failure = Failure.FORBIDDEN)
                }

                // 处理404 Not found错误
                HttpStatusCode.NotFound -> {
                    return StatusOr.Error(message = "请求资源未被找到！", failure = Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    return StatusOr.Error(message = "请求超时！", failure = Failure.TIME_OUT)
                }

                // 处理413 Payload too large错误
                HttpStatusCode.PayloadTooLarge -> {
                    return StatusOr.Error(
                        message = "请求的实体过大,拒绝请求！",
                        failure = Failure.PAYLOAD_TOO_LARGE
                    )
                }

                // 处理416 Range not satisfiable错误
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    return StatusOr.Error(
                        message = "客户端请求的范围无效！",
                        failure = Failure.RANG_NOT_SATISFIABLE
                    )
                }

                else -> {
                    return StatusOr.Error(
                        message = "客户端异常:${httpResponse.status.value}",
                        failure = Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Catches any exception from building the request, executing it or reading the body
            // outside the inner block, and returns whatever dealHttpException produces for it and
            // the URL.
            return httpClient.dealHttpException(e, productAddress)
        }
    }
}
