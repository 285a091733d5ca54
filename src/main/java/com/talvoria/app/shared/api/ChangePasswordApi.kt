/*
 * Sends a change-password request to a server and turns the HTTP reply into a StatusOr result.
 * changePassword builds the URL from the given address, prepares and executes a POST on the
 * client's HTTP client, then maps the status code. A 200 reply is decoded into a
 * ChangePasswordResponse and returned with the reply headers. A 401 reply is logged and
 * handleHttpResponse3 runs on the main dispatcher. Other codes become errors tagged with a Failure
 * kind, and exceptions thrown on the way go to client.dealHttpException.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChangePasswordRequest
import com.talvoria.app.shared.api.response.ChangePasswordResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import com.talvoria.app.shared.http.handleHttpResponse3
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class ChangePasswordApi(
    private val client: Client,
) {
    suspend fun changePassword(
        productAddress: String?,
        request: ChangePasswordRequest?
    ): StatusOr<ChangePasswordResponse> {
        // A null productAddress is inserted by the string template as the text "null".
        val url = "${productAddress}/rest/sup/ChangePwd/AppSavePwd"
        // This value is set on the request and later compared with the reply's content type to
        // choose how the body is decoded.
        val contentType = ContentType.Application.Json
        val httpClient = client.getHttpClient(true)
        return try {
            val statement = httpClient.preparePost {
                url(url)
                contentType(contentType)
                // With a null request, no body is set and the debug line is not logged.
                if (request != null) {
                    if (contentType == ContentType.Application.FormUrlEncoded) {
                        // The request is encoded to a JSON object and flattened into form fields.
                        // Primitives use their unquoted content, and other elements use their JSON
                        // text, so {"a":"x","b":{"c":1}} becomes a=x and b={"c":1}.
                        val jsonObject =
                            defaultJson.encodeToJsonElement(
                                DynamicLookupSerializer(),
                                request
                            ).jsonObject
                        val parameters = ParametersBuilder().also {
                            jsonObject.keys.forEach { key ->
                                val element = jsonObject[key]
                                if (element != null) {
                                    if (element is JsonPrimitive) {
                                        it.append(key, element.content)
                                    } else {
                                        it.append(key, element.toString())
                                    }
                                }
                            }
                        }.build()
                        setBody(FormDataContent(parameters))
                    } else {
                        setBody(request)
                    }

                    if (NGLog.isDebug()) {
                        NGLog.debug(
                            "Client",
                            "post [$url]"
                        )
                    }
                }
            }
            val response = statement.execute()
            if (NGLog.isDebug()) {
                // The body is read as text only for this debug line.
                NGLog.debug("Client", "${response.call.request.url} response=${response.call.bodyNullable(typeInfo<String>()) as String}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Each header name keeps all of its values in the copied map.
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values -> headers[key] = values }
                    // Ktor's ContentType equality also compares parameters. A reply typed
                    // "application/json; charset=UTF-8" is therefore not equal to this value and
                    // takes the text-decoding branch.
                    if (response.contentType() == contentType) {
                        val result = response.call.bodyNullable(typeInfo<ChangePasswordResponse>()) as ChangePasswordResponse
                        StatusOr.Success(result, headers)
                    } else {
                        val data = response.call.bodyNullable(typeInfo<String>()) as String
                        try {
                            // If the text is not a valid ChangePasswordResponse, the exception is
                            // caught below and a BAD_REQUEST error is returned.
                            val result = defaultJson.decodeFromString<ChangePasswordResponse>(data)
                            StatusOr.Success(result, headers)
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
                    // The device code, URL, status and body are logged before handleHttpResponse3
                    // runs.
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${response.call.bodyNullable(typeInfo<String>()) as String}")
                    // handleHttpResponse3 runs on the main dispatcher, and an UNAUTHORIZED error
                    // is still returned afterwards.
                    withContext(Dispatchers.Main) {
                        handleHttpResponse3(client)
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
                    // Every status not matched above, including other 2xx and all 5xx codes,
                    // becomes CLIENT_ERROR. For example, a 500 reply gives a message ending in
                    // ":500".
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            // Any Exception raised while preparing, sending or reading is passed to
            // dealHttpException, and its return value becomes the result.
            client.dealHttpException(e, url)
        }
    }
}
