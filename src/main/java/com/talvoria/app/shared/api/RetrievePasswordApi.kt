/*
 * Sends password-reset requests to a product server and turns each HTTP reply into a StatusOr.
 * Both methods build a URL under the server's rest/api/IRS/AppPw path and send it through an HTTP
 * client obtained from Client. They map status codes the same way: 200 yields success with the
 * body text and all response headers, the listed 4xx codes yield fixed Chinese messages with a
 * matching Failure, and any other status yields CLIENT_ERROR. Exceptions go to
 * client.dealHttpException. getRetrievePasswordApiByFun sends a GET with query parameters and
 * caller headers, while getResetPwd posts form fields and also signals service expiry on 401.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.requset.GetResetPwdRequest
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * 密码重置API
 */
class RetrievePasswordApi(private val client: Client) {

    /**
     * 密码重置调用接口
     * @param productAddress String
     * @param func String
     * @param header Map<String, String>
     * @param request Map<String, String>
     * @return StatusOr<String>
     */
    suspend fun getRetrievePasswordApiByFun(productAddress: String, func: String, header: Map<String, String>, request: Map<String, String>): StatusOr<String> {
        // func becomes the last path segment as given, e.g. base host plus func Check gives
        // host/rest/api/IRS/AppPw/Check.
        val requestUrl = "$productAddress/rest/api/IRS/AppPw/$func"
        // config builds a derived client whose defaultRequest adds the caller's headers to each
        // request it sends, so the client returned by getHttpClient is not given these headers.
        val httpClient = client.getHttpClient(false).config {
            defaultRequest {
                // append adds each value alongside any other value already present under the same
                // header name.
                header.forEach { (key, value) -> headers.append(key, value) }
            }
        }

        try {
            val response = httpClient.get(requestUrl) {
                // Each map entry becomes one query parameter, and an empty map sends the URL with
                // no query string.
                request.forEach {
                    parameter(it.key, it.value)
                }
            }
            // The body text is read here only when debug logging is on, before status handling
            // begins.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Headers are copied into a plain map of name to all its values, so the caller
                    // gets them without holding the response.
                    val headerMap = mutableMapOf<String, List<String>>()
                    response.headers.forEach { name, values ->
                        headerMap[name] = values
                    }
                    // ContentType equality also compares parameters, so a reply typed
                    // application/json with a charset parameter falls to else. Both branches
                    // return the raw body text.
                    when (response.contentType()) {
                        ContentType.Application.Json -> {
                            return StatusOr.Success(response.body<String>(), headerMap)
                        }

                        else -> {
                            // A failure while reading the body here is outside the inner try, so
                            // it reaches the outer catch and dealHttpException.
                            val jsonStr = response.body<String>()
                            return try {
                                val data = if (String::class != String::class) {
                                    defaultJson.decodeFromString(defaultJson.serializersModule.serializer<String>(), jsonStr)
                                } else {
                                    jsonStr
                                }
                                StatusOr.Success(data, headerMap)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }
                }

                // Each listed status maps to a fixed message plus its own Failure value, and
                // callers tell the cases apart by the Failure value.
                HttpStatusCode.BadRequest -> {
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    // Only 401 logs the device code, URL, status and body at info level before
                    // returning.
                    client.logger.info(
                        "deviceId=" +
                                "${client.deviceInfoDao.deviceCode}" +
                                " url=${response.call.request.url}" +
                                " status=${response.status}" +
                                " response=${response.body<String>()}"
                    )
                    // Unlike getResetPwd, this path returns the 401 error without calling
                    // onServiceHasExpired.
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
                    // Any status not matched above is reported by its number, e.g. 500 gives
                    // 客户端异常:500 with CLIENT_ERROR.
                    return StatusOr.Error("客户端异常:${response.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while sending, reading, logging or inside the status branches are
            // handed to dealHttpException with the URL, and its result is returned as is.
            return client.dealHttpException(e, requestUrl)
        }
    }

    /**
     * 手机密码时调用的接口
     * @param productAddress String
     * @param request GetResetPwdRequest?
     * @return StatusOr<String>
     */
    suspend fun getResetPwd(productAddress: String, request: GetResetPwdRequest?): StatusOr<String> {
        val requestUrl = "$productAddress/rest/api/IRS/AppPw/GetResetPwd"
        // Uses getHttpClient(true) directly, with no per-call headers added.
        val httpClient = client.getHttpClient(true)

        try {
            val response = httpClient.post(requestUrl) {
                // The form content type is set even when request is null, in which case the POST
                // carries no body.
                contentType(ContentType.Application.FormUrlEncoded)
                if (request != null) {
                    // The request is sent as form fields built from its JSON representation
                    val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject
                    // Only top-level fields become form fields. A primitive is sent as its bare
                    // content, e.g. "abc" as abc and 5 as 5, and a JsonNull as the text null.
                    // Arrays and objects are sent as their JSON text, e.g. [1,2].
                    val parameters = Parameters.build {
                        jsonObject.keys.forEach { key ->
                            jsonObject[key]?.let { element ->
                                if (element is JsonPrimitive) {
                                    append(key, element.content)
                                } else {
                                    append(key, element.toString())
                                }
                            }
                        }
                    }
                    // The body is attached only inside the null check, together with the debug log
                    // of the request.
                    setBody(FormDataContent(parameters))
                    if (NGLog.isDebug()) {
                        // The debug log shows the request encoded as JSON with the static
                        // serializer, not as the form string actually sent.
                        NGLog.debug(
                            "Client",
                            "post [$requestUrl] body = " +
                                    defaultJson.encodeToString(serializer<GetResetPwdRequest>(), request)
                        )
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headerMap = mutableMapOf<String, List<String>>()
                    response.headers.forEach { name, values ->
                        headerMap[name] = values
                    }
                    when (response.contentType()) {
                        ContentType.Application.Json -> {
                            return StatusOr.Success(response.body<String>(), headerMap)
                        }

                        else -> {
                            val jsonStr = response.body<String>()
                            return try {
                                val data = if (String::class != String::class) {
                                    defaultJson.decodeFromString(defaultJson.serializersModule.serializer<String>(), jsonStr)
                                } else {
                                    jsonStr
                                }
                                StatusOr.Success(data, headerMap)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }
                }

                HttpStatusCode.BadRequest -> {
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    client.logger.info(
                        "deviceId=" +
                                "${client.deviceInfoDao.deviceCode}" +
                                " url=${response.call.request.url}" +
                                " status=${response.status}" +
                                " response=${response.body<String>()}"
                    )
                    // onServiceHasExpired runs on the Main dispatcher, and this coroutine waits
                    // for it to finish before returning the 401 error, so a Main dispatcher must
                    // be available.
                    withContext(Dispatchers.Main) {
                        client.onServiceHasExpired()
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
                    return StatusOr.Error("客户端异常:${response.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Same exception path as the GET method: the URL and exception go to
            // dealHttpException, which decides the returned error.
            return client.dealHttpException(e, requestUrl)
        }
    }

}
