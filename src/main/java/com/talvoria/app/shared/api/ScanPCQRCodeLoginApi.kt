/*
 * Posts a scan-login request to the WebScanLogin endpoint under a given product address and turns
 * the HTTP reply into a StatusOr. The request body is encoded according to a content type that is
 * fixed to JSON, and it is logged when debug logging is on. A 200 reply is decoded into
 * ScanPCQRCodeLoginResponse, and all response headers are returned with it. Listed error statuses
 * map to Failure codes, and a 401 also logs and notifies the Client wrapper on the main
 * dispatcher. Exceptions thrown during the exchange go to the wrapper's dealHttpException.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ScanPCQRCodeLoginRequest
import com.talvoria.app.shared.api.response.ScanPCQRCodeLoginResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import com.talvoria.app.shared.log.AliyunLog

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

class ScanPCQRCodeLoginApi {
    private val httpClient: Client

    constructor(httpClient: Client) {
        this.httpClient = httpClient
    }

    /**
     * A null productAddress is interpolated as the text "null". A null req sends no body and skips
     * the debug body log.
     */
    suspend fun scanLogin(productAddress: String?, req: ScanPCQRCodeLoginRequest?): StatusOr<ScanPCQRCodeLoginResponse> {
        val url = "$productAddress/rest/sup/login/WebScanLogin"
        // Because this is Json, only the Json branch below runs. The form branch runs only if this
        // value changes.
        val contentType = ContentType.Application.Json
        val client = httpClient.getHttpClient(true)
        try {
            val response = client.request {
                url(url)
                method = HttpMethod.Post
                contentType(contentType)
                req?.let {
                    when(contentType) {
                        ContentType.Application.FormUrlEncoded -> {
                            // The form branch encodes the request to a JSON object and flattens
                            // each top-level field into one form parameter. For example,
                            // {"a":"x","n":2,"o":{"k":1}} becomes a=x, n=2 and o={"k":1}.
                            val formData = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), it).jsonObject

                            // 手动将 formData 的每个字段添加到 Parameters.Builder
                            val builder = ParametersBuilder()
                            formData.forEach { (key, value) ->
                                value?.let {
                                    // 确保值被正确转换为字符串（去除引号）
                                    val stringValue = if (it is JsonPrimitive) {
                                        // Content drops the quotes, so "x" becomes x. JsonNull is
                                        // a primitive whose content is "null", so null fields are
                                        // sent as the text null.
                                        it.content // 获取原始字符串值（无引号）
                                    } else {
                                        // Nested objects and arrays are sent as their JSON text.
                                        it.toString() // 处理非JsonPrimitive的情况
                                    }
                                    builder.append(key, stringValue)
                                }
                            }
                            setBody(FormDataContent(builder.build()))
                        }
                        ContentType.Application.Json, ContentType.Text.Xml -> {
                            setBody(it)
                        }
                        else -> {
                            setBody(it)
                        }
                    }
                    // The debug log re-encodes the request with a serializer looked up by
                    // reflection, separate from the one used for the body.
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] " + "body = "+
                                defaultJson.encodeToString(serializer(kotlin.reflect.typeOf<ScanPCQRCodeLoginRequest>()), it))
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", response.call.request.url.toString() + " response=" + response.body<String>())
            }
            return when(response.status) {
                HttpStatusCode.OK -> {
                    // The header map pairs each name with all of its values.
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { s, strings ->
                        headers[s] = strings
                    }
                    // Ktor's ContentType equality also compares parameters, so "application/json;
                    // charset=UTF-8" fails this check and falls through to the string decoding
                    // below.
                    if (response.contentType() == ContentType.Application.Json) {
                        // A decoding failure here is not caught by the inner try, so it reaches
                        // the outer catch.
                        StatusOr.Success(response.body<ScanPCQRCodeLoginResponse>(), headers)
                    } else {
                        val responseBody = response.body<String>()
                        try {
                            val resBody = defaultJson.decodeFromString(
                                defaultJson.serializersModule.serializer<ScanPCQRCodeLoginResponse>(),
                                responseBody
                            )
                            StatusOr.Success(resBody, headers)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // A 200 reply whose body cannot be parsed is reported as BAD_REQUEST.
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.BadRequest -> {
                    // 400 错误自定义异常处理
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized -> {
                    // Before notifying, this logs the device code, URL, status and body through
                    // the wrapper's logger.
                    val ngLog: AliyunLog = httpClient.logger
                    ngLog.info(
                        "deviceId=" + httpClient.deviceInfoDao.deviceCode
                                + " url=" + response.call.request.url + " status=" + response.status + " response=" + response.body<String>()
                    )
                    // 主线程的协程切换
                    withContext(Dispatchers.Main) {
                        // The wrapper's callback runs on Main and finishes before the error result
                        // is returned.
                        httpClient.onUnauthorized()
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
                    //请求的实体过大
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    //请求的范围无效
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    // Every other status, including other 2xx and all 5xx, maps to CLIENT_ERROR
                    // with its numeric code. For example, 500 gives "客户端异常:500".
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            // Failures from sending, reading the body or switching dispatchers are turned into a
            // result by the wrapper, which receives the URL.
            return httpClient.dealHttpException(e, url)
        }
    }
}
