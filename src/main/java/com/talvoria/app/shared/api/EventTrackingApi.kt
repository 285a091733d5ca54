/*
 * Sends tracking and log records to server endpoints by HTTP POST and turns each reply into a
 * StatusOr. The four suspend methods share one shape: build the URL, pick a content type and a
 * client from httpClient.getHttpClient, send the request, log it when NGLog debug is on, then map
 * the status code. Three URLs start from companyDao.getPrivateService(), and insertLogInfo takes
 * its base address from the caller. Form bodies are flattened by the private toParameters
 * extension. Exceptions go to httpClient.dealHttpException, and only staticInterface and
 * insertLogInfo also call httpClient.onUnauthorized on a 401.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.LogInfoRequest
import com.talvoria.app.shared.api.requset.ModuleLogRequest
import com.talvoria.app.shared.api.requset.StaticInterfaceRequest
import com.talvoria.app.shared.api.requset.UploadLoginLogRequest
import com.talvoria.app.shared.dao.CompanyDao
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
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 事件收集
 */
class EventTrackingApi(private val httpClient: Client) : KoinComponent {
    /**
     * Resolved lazily through Koin. It is read at the start of each upload and module call to get
     * the base URL.
     */
    private val companyDao: CompanyDao by inject()

    /**
     * 登陆接口日志
     */
    suspend fun uploadLoginEventTrackingLog(request: UploadLoginLogRequest?): StatusOr<String> {
        // The base from getPrivateService() is joined to the path exactly as returned, with no
        // slash handling.
        val urlString = "${companyDao.getPrivateService()}/EnterpriseInfoService/log/uploadwechatlog"
        val contentType = ContentType.Application.FormUrlEncoded
        // The form-posting login and module calls ask for the client with false. staticInterface
        // and insertLogInfo pass true.
        val client = httpClient.getHttpClient(false)
        return try {
            val response: HttpResponse = client.request {
                url(urlString)
                method = HttpMethod.Post

                contentType(contentType)
                // With a null request no body is set, so a bodiless form-encoded POST is still
                // sent.
                if (request != null) {
                    // The request is encoded to a JsonElement with DynamicLookupSerializer, then
                    // cast with .jsonObject. That cast throws if the element is not an object, and
                    // the catch below sends the failure to dealHttpException.
                    setBody(
                        FormDataContent(
                            defaultJson.encodeToJsonElement(
                                DynamicLookupSerializer(),
                                request
                            ).jsonObject.toParameters()
                        )
                    )
                    // The debug text is a separate encodeToString of the request, so it shows the
                    // JSON form and not the form-encoded body actually sent.
                    if (NGLog.isDebug()) {
                        NGLog.debug(
                            "Client", "post [$urlString] body = ${
                                defaultJson.encodeToString(
                                    request
                                )
                            }"
                        )
                    }
                }
            }
            if (NGLog.isDebug()) {
                // Reads the body text for the log only. Each status branch below reads the body
                // again.
                NGLog.debug("Client", "${response.request.url} response=${response.body<String?>()!!}")
            }
            // The status is compared by equality with the listed constants. Any other code,
            // including 2xx codes other than 200 and all 5xx codes, falls into else. For example,
            // 500 becomes "客户端异常:500" with CLIENT_ERROR.
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Copies the headers into a plain map. forEach yields each header name once
                    // with its list of values.
                    val head = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, value ->
                        head.put(key, value)
                    }
                    // Success carries the raw body text unparsed, plus the copied headers.
                    StatusOr.Success(response.body<String?>()!!, head)
                }
                HttpStatusCode.Unauthorized -> {
                    // On 401 this method logs the device code, URL, status and body but does not
                    // call httpClient.onUnauthorized.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String?>()!!}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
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
        } catch (t: Exception) {
            // Any Exception raised while building, sending or reading is passed with the URL to
            // dealHttpException. Its StatusOr becomes this method's result.
            httpClient.dealHttpException(t, urlString)
        }
    }

    /**
     * 模块接口日志
     */
    suspend fun moduleEventTrackingLog(request: ModuleLogRequest?): StatusOr<String> {
        // Same flow as uploadLoginEventTrackingLog, against the module statistics path on the same
        // private service base.
        val urlString = "${companyDao.getPrivateService()}/EnterpriseInfoService/module/uploadmodulestatisticaldata"
        val contentType = ContentType.Application.FormUrlEncoded
        val client = httpClient.getHttpClient(false)
        return try {
            val response: HttpResponse = client.request {
                url(urlString)
                method = HttpMethod.Post

                contentType(contentType)
                // A null request sends no body. Otherwise the request is flattened to form
                // parameters through toParameters.
                if (request != null) {
                    setBody(
                        FormDataContent(
                            defaultJson.encodeToJsonElement(
                                DynamicLookupSerializer(),
                                request
                            ).jsonObject.toParameters()
                        )
                    )
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$urlString] body = ${defaultJson.encodeToString(
                            request
                        )}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String?>()!!}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val head = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, value ->
                        head.put(key, value)
                    }
                    // Returns the unparsed body and the response headers. Callers decode the text
                    // themselves.
                    StatusOr.Success(response.body<String?>()!!,head)
                }
                HttpStatusCode.Unauthorized -> {
                    // As in the login upload, a 401 here is logged and returned without calling
                    // onUnauthorized.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String?>()!!}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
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
        } catch (t: Exception) {
            // Request and body-reading failures all end here and are turned into a result by
            // dealHttpException.
            httpClient.dealHttpException(t, urlString)
        }
    }

    /**
     * 接口调用统计
     */
    suspend fun staticInterface(staticInterfaceRequest: StaticInterfaceRequest?): StatusOr<String> {
        // Only this method posts JSON. The other three post form-encoded bodies.
        val urlString = "${companyDao.getPrivateService()}/EnterpriseInfoService/statis/interface"
        val contentType = ContentType.Application.Json
        val client = httpClient.getHttpClient(true)
        return try {
            val response: HttpResponse = client.request {
                url(urlString)
                method = HttpMethod.Post

                contentType(contentType)
                if (staticInterfaceRequest != null) {
                    // The request object goes to setBody as is with a JSON content type, so its
                    // encoding is left to the client's serialization setup rather than to
                    // toParameters.
                    setBody(staticInterfaceRequest)
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$urlString] body = ${defaultJson.encodeToString(
                            staticInterfaceRequest
                        )}")
                    }
                }
            }
            // Logs the reply text whatever the status, before the status is examined.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String?>()!!}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val head = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, value ->
                        head.put(key, value)
                    }
                    // Success carries the body text and a copy of all response headers.
                    StatusOr.Success(response.body<String?>()!!,head)
                }
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String?>()!!}")
                    // onUnauthorized runs on the Main dispatcher. The error is returned only after
                    // that call completes, so the callback finishes before the caller sees
                    // UNAUTHORIZED.
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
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
        } catch (t: Exception) {
            // Exceptions, including those from the Main-dispatcher callback, are handled by
            // dealHttpException with this URL.
            httpClient.dealHttpException(t, urlString)
        }
    }

    /**
     * 上报日志信息
     */
    suspend fun insertLogInfo(productAddress: String,request: LogInfoRequest?): StatusOr<String> {
        val urlString = "${productAddress}/api/insertloginfo"
        val contentType = ContentType.Application.FormUrlEncoded
        // Uses the same client choice as staticInterface, but posts a form-encoded body like the
        // first two methods.
        val client = httpClient.getHttpClient(true)
        return try {
            val response: HttpResponse = client.request {
                url(urlString)
                method = HttpMethod.Post

                contentType(contentType)
                // A null request sends no body. Otherwise the encoded object's fields become form
                // parameters.
                if (request != null) {
                    setBody(
                        FormDataContent(
                            defaultJson.encodeToJsonElement(
                            DynamicLookupSerializer(),
                            request
                        ).jsonObject.toParameters()
                    ))
                    // Debug logging re-encodes the request to JSON only for display.
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$urlString] body = ${
                            defaultJson.encodeToString(
                                request
                            )
                        }")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String?>()!!}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val head = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, value ->
                        head.put(key, value)
                    }
                    // The raw body and headers are returned without parsing.
                    StatusOr.Success(response.body<String?>()!!, head)
                }
                HttpStatusCode.Unauthorized -> {
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String?>()!!}")
                    // As in staticInterface, a 401 switches to the Main dispatcher for
                    // onUnauthorized before returning the error.
                    withContext(Dispatchers.Main) {
                        httpClient.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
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
                    // Any status without its own branch reports its numeric code in the message.
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (t: Exception) {
            // All exceptions in this method are mapped to a StatusOr by dealHttpException.
            httpClient.dealHttpException(t, urlString)
        }
    }

    /**
     * 将 JSON 对象的字段转换为表单参数，非基本类型的值以 JSON 文本提交
     */
    private fun JsonObject.toParameters(): Parameters {
        // Takes the receiver under a name so it stays reachable inside the Parameters.build
        // lambda, where this is the builder.
        val jsonObject = this
        return Parameters.build {
            // Parameters follow the order of the object's keys, one per key.
            for (key in jsonObject.keys) {
                // Each key comes from keys, so the lookup finds a value and the let block runs for
                // every field.
                jsonObject[key]?.let {
                    if (it is JsonPrimitive) {
                        // Primitives are sent by content without JSON quotes. For example, "abc"
                        // becomes abc and 5 becomes 5. JsonNull is a JsonPrimitive whose content
                        // is "null", so null fields are sent as that text.
                        append(key, it.content)
                    } else {
                        // Arrays and nested objects are sent as their JSON text. For example,
                        // [1,2] is sent as the string [1,2].
                        append(key, it.toString())
                    }
                }
            }
        }
    }
}
