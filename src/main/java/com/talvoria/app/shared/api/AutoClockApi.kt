/*
 * Wraps three attendance check endpoints and turns each HTTP reply into a StatusOr. Every method
 * builds its URL from the product address, sends one request through the shared Client, logs the
 * raw body when debug logging is on, and then maps the status code. A 200 becomes Success along
 * with a copy of the response headers, and the other codes become Error values with a Failure
 * kind. Any exception thrown inside the try block is passed to the client's dealHttpException, and
 * that call's result is returned.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.PostSaveCheckRequest
import com.talvoria.app.shared.api.response.AutoClockInfoResponse
import com.talvoria.app.shared.api.response.PostSaveCheckResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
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

/**
 * Holds no state of its own. All connection details, logging, device data and the handling of
 * unauthorized replies come from the injected Client.
 */
class AutoClockApi(private val httpClient: Client) : KoinComponent {

    /**
     * 获得打卡初始化信息
     * @param productAddress 产品地址
     * @param userId 用户ID
     * @param flag 定位方式标志
     * @return StatusOr<AutoClockInfoResponse>
     */
    suspend fun getCheckInitInfo(productAddress: String?, userId:String?, flag: Int = 1): StatusOr<AutoClockInfoResponse> {
        val url = "$productAddress/rest//HR6/TIME/Hr3TimeCheckRecord/GetAppCheckInitInfo"
        try {
            val query = mapOf(
                "UserId" to userId,
                "Flag" to flag
            )
            // Ktor's parameter drops any pair whose value is null, so a null userId leaves out
            // UserId completely. The default flag sends Flag=1.
            val response: HttpResponse = httpClient.getHttpClient(true).config { }.get(url) {
                query.forEach { (key, value) ->
                    parameter(key, value)
                }
            }
            // The body is read as text here only for the log. The real decode happens further
            // down.
            if (NGLog.isDebug()) {
                val logRequest = response.body<String>()
                NGLog.debug("Client", "${response.request.url} response=$logRequest")
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // Every header name keeps its full list of values, so a header sent twice
                    // keeps both entries.
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { k, l ->
                        headers[k] = l
                    }
                    // Ktor's ContentType equality also compares parameters. A reply of
                    // application/json with a charset parameter is therefore not equal here and
                    // goes through the string path below.
                    if (response.contentType() == ContentType.Application.Json) {
                        // If decoding fails on this branch, the exception is not caught locally.
                        // It reaches the outer catch and is handled by dealHttpException.
                        StatusOr.Success(response.body<AutoClockInfoResponse>(), headers)
                    } else {
                        val body = response.body<String>()
                        try {
                            // On this branch, a parse failure is caught locally and reported as
                            // BAD_REQUEST, not as an exception.
                            StatusOr.Success(defaultJson.decodeFromString<AutoClockInfoResponse>(body), headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                // Logs the device code and the body before anything else, then awaits
                // onUnauthorized on the Main dispatcher. The Error is returned only after that
                // callback has finished.
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Covers every failure thrown in the try block, including network errors and decode
            // errors from the JSON branch.
            return httpClient.dealHttpException(e, url)
        }
    }

    /**
     * Sends the check record as a URL-encoded form rather than as a JSON body. The status mapping
     * matches getCheckInitInfo.
     */
    suspend fun postSaveCheck(productAddress: String?, request:PostSaveCheckRequest?): StatusOr<PostSaveCheckResponse> {
        val url = "$productAddress/rest/HR6/TIME/Hr3TimeCheckRecord/PostSaveCheck"
        try {
            val response: HttpResponse = httpClient.getHttpClient(true).post(url) {
                // The content type is set even when request is null. In that case the POST goes
                // out with no body.
                contentType(ContentType.Application.FormUrlEncoded)
                request?.let {
                    // 将请求对象序列化后展开为表单参数
                    val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), it).jsonObject
                    val params = Parameters.build {
                        jsonObject.keys.forEach { key ->
                            jsonObject[key]?.let { element ->
                                if (element is JsonPrimitive) {
                                    append(key, element.content)
                                } else {
                                    // Nested objects and arrays are sent as their JSON text. For
                                    // example, a field holding an object with a=1 is sent as
                                    // {"a":1}.
                                    append(key, element.toString())
                                }
                            }
                        }
                    }
                    setBody(FormDataContent(params))

                    if (NGLog.isDebug()) {
                        // The log encodes the request with its static serializer, not with
                        // DynamicLookupSerializer. This text can therefore differ from the form
                        // fields that are actually sent.
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(it)}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                val logRequest = response.body<String>()
                NGLog.debug("Client", "${response.request.url} response=$logRequest")
            }
            // Any status not listed here, such as 500 or a 2xx other than 200, falls to
            // CLIENT_ERROR with its numeric code in the message. A 500, for example, gives
            // 客户端异常:500.
            return when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { k, l ->
                        headers[k] = l
                    }
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<PostSaveCheckResponse>(), headers)
                    } else {
                        val body = response.body<String>()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<PostSaveCheckResponse>(body), headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Also catches any exception thrown while the form is being built from the request.
            return httpClient.dealHttpException(e, url)
        }
    }

    /**
     * Queries the device phone number check for one employee and returns the raw reply text
     * without decoding it.
     */
    suspend fun checkDevicePhoneNo(productAddress: String?, hrId:String?,devicePhoneNo:String?): StatusOr<String> {
        val url = "$productAddress/rest/HR6/TIME/Hr3TimeCheckRecord/GetDevicePhoneNo"
        try {
            val query = mapOf(
                "PhidEmp" to hrId,
                "DevicePhoneNo" to devicePhoneNo
            )
            val response: HttpResponse = httpClient.getHttpClient(true).config { }.get(url) {
                query.forEach { (key, value) ->
                    parameter(key, value)
                }
            }
            if (NGLog.isDebug()) {
                val logRequest = response.body<String>()
                NGLog.debug("Client", "${response.request.url} response=$logRequest")
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { k, l ->
                        headers[k] = l
                    }
                    // The content type is not checked here. Any 200 body is passed through as a
                    // plain string for the caller to interpret.
                    StatusOr.Success(response.body<String>(), headers)
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                // Handled the same way as in the other methods: the reply is logged,
                // onUnauthorized runs on Main, and the caller gets an UNAUTHORIZED Error.
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // A null or unreachable productAddress shows up here as an exception from the request,
            // and the URL is passed along so the handler can report it.
            return httpClient.dealHttpException(e, url)
        }
    }
}
