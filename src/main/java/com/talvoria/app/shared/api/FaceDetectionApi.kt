/*
 * Posts a sign-in list request to a fixed path under the given product address and turns the HTTP
 * reply into a StatusOr. The request object is serialized to a JSON object whose top-level keys
 * become form fields. A 200 reply is decoded as SignInListResponse, with its headers copied
 * alongside. Other statuses map to a StatusOr.Error with a matching Failure code. Exceptions from
 * sending and from reading the reply both go to Client.dealHttpException, and a 401 also triggers
 * Client.onUnauthorized on the main dispatcher.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.SignInListRequest
import com.talvoria.app.shared.api.response.SignInListResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent

class FaceDetectionApi(private val httpClient: Client) : KoinComponent {

    /**
     * A null listRequest skips the whole body block, so the POST goes out with no body and nothing
     * is logged for it.
     */
    suspend fun getSignList(productAddress: String,listRequest: SignInListRequest?): StatusOr<SignInListResponse> {
        val url = "$productAddress/rest/api/PMS/YgApi/GetYgCraftBaseInfoByPcAndCertId"
        val type = ContentType.Application.FormUrlEncoded

        val response: HttpResponse = try {
            httpClient.getHttpClient(true).request {
                this.url(url)
                method = HttpMethod.Post
                contentType(type)
                listRequest?.also {
                    if (type == ContentType.Application.FormUrlEncoded) {
                        // jsonObject throws if the request does not encode to a JSON object; that
                        // exception is caught below and handed to dealHttpException.
                        val json = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), it).jsonObject
                        val params = Parameters.build {
                            // Primitives are sent by their content, so a string field becomes abc
                            // rather than "abc". A JSON null is a JsonPrimitive whose content is
                            // null, so it is sent as that literal text. Nested objects and arrays
                            // are sent as their JSON text.
                            json.keys.forEach { key ->
                                append(key, json[key]?.let { value ->
                                    if (value is JsonPrimitive) value.content
                                    else value.toString()
                                } ?: return@forEach)
                            }
                        }
                        setBody(FormDataContent(params))
                    } else {
                        setBody(it)
                    }
                    if (NGLog.isDebug()) {
                        NGLog.debug(
                            "Client",
                            "post [$url] body = ${defaultJson.encodeToString(it)}"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Anything thrown while building or sending the request returns here, before any
            // response handling.
            return httpClient.dealHttpException(e,url)
        }
        return try {
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                "${response.call.request.url} response=${response.body<String>()}"
            )
            // Each listed status maps to its own Failure. Any other status, including 5xx and
            // other 2xx codes, falls to the else branch; for example, 500 yields "客户端异常:500" with
            // CLIENT_ERROR.
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Headers are copied into a plain map so that the Success result carries every
                    // header with its full list of values.
                    val headMap: MutableMap<String, List<String>> = mutableMapOf()
                    response.headers.forEach { key, value ->
                        headMap[key] = value
                    }
                    // Ktor's ContentType equality also compares parameters. A reply typed
                    // application/json; charset=utf-8 therefore takes the else branch and is
                    // decoded from text with defaultJson.
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<SignInListResponse>(), headMap)
                    } else {
                        val responseStr = response.body<String>()
                        try {
                            StatusOr.Success(if (SignInListResponse::class != String::class)
                                defaultJson.decodeFromString<SignInListResponse>(responseStr)
                            else
                                responseStr as SignInListResponse
                                , headMap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A body that cannot be decoded becomes a BAD_REQUEST error rather
                            // than reaching the outer catch.
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                // Logs the device code, URL, status and body through the client's logger before
                // notifying the client.
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info(
                        "deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.call.request.url}" +
                                " status=${response.status} response=${response.body<String>()}"
                    )
                    /** Unauthorized */
                    withContext(Dispatchers.Main) {
                        // withContext suspends until onUnauthorized finishes on the main
                        // dispatcher, and only then is the error returned.
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                //客户端错误
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Exceptions from reading or decoding the reply that the inner catch does not handle
            // are treated the same as transport failures.
            httpClient.dealHttpException(e, url)
        }


    }

}
