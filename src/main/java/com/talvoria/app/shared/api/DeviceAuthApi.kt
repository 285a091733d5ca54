/*
 * Wraps six suspend HTTP calls that each return a StatusOr. The POST calls flatten a serializable
 * request object into url-encoded form fields, and the GET calls put plain string arguments into
 * the query string. Every call goes through an HttpClient from the injected Client and logs the
 * URL and raw body when debug logging is on. It then turns the HTTP status into a StatusOr,
 * decoding the body only on 200 and returning the response headers with it. Any thrown exception
 * goes to Client.dealHttpException, and since no state is kept between calls, they need no
 * particular order.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ApplyNewDeviceRequest
import com.talvoria.app.shared.api.requset.MessageCheckRequest
import com.talvoria.app.shared.api.requset.MobileCodeRequest
import com.talvoria.app.shared.api.response.GetAllEmpNameByTelResponse
import com.talvoria.app.shared.api.response.MessageInfoResponse
import com.talvoria.app.shared.api.response.ResponseData
import com.talvoria.app.shared.api.response.ValidCodeResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Holds only the injected Client. That Client supplies the HTTP clients, the logger, the device
 * code read on 401 and the exception mapping.
 */
class DeviceAuthApi(
    private val client: Client,
) {
    /**
     * 手机号获取验证码
     *
     */
    suspend fun getCodeByMobile(
        mobileCodeRequest: MobileCodeRequest?,
    ): StatusOr<MessageInfoResponse> {
        // Fixed absolute endpoint. Unlike the email, lookup and device methods below, this one
        // takes no caller-given base address.
        val uri: String = "https://validate.service.example/NGValidate/api/ApiValidate/GetCodeByMobile"
        // Uses the plain client from getHttpClient(false), without the extra httpClientConfig
        // layer that the GET methods add.
        val httpClient: HttpClient = client.getHttpClient(false)
        // Sending, logging and decoding all sit inside this try. Any exception, including a failed
        // typed decode in the JSON branch below, ends in dealHttpException rather than in the
        // parse-error result.
        return try {
            val response: HttpResponse = httpClient.post(uri) {
                // The form content type is set even when the request is null, in which case the
                // POST goes out with no body.
                contentType(ContentType.Application.FormUrlEncoded)
                if (mobileCodeRequest != null) {
                    // form body: every top-level json field becomes one form parameter
                    val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), mobileCodeRequest).jsonObject
                    // Example: an encoding of {"a":"x","b":2,"c":{"d":1}} yields a=x, b=2 and
                    // c={"d":1}. Primitives contribute their raw content without JSON quotes, and
                    // objects and arrays contribute their JSON text. JsonNull is a JsonPrimitive
                    // whose content is null, so a field encoded as null is sent as the text null.
                    val parameters = ParametersBuilder().apply {
                        jsonObject.keys.forEach { key ->
                            jsonObject[key]?.let { element ->
                                if (element is JsonPrimitive) append(key, element.content) else append(key, element.toString())
                            }
                        }
                    }.build()
                    // FormDataContent url-encodes the built parameters into the request body.
                    setBody(FormDataContent(parameters))
                    // The logged text is JSON made with the static serializer, not the
                    // form-encoded body actually sent.
                    if (NGLog.isDebug()) NGLog.debug(
                        "Client",
                        "post [$uri] body = " + defaultJson.encodeToString(serializer<MobileCodeRequest>(), mobileCodeRequest)
                    )
                }
                method = HttpMethod.Post
            }
            // Reads the whole body as text only when debug logging is on; the branches below read
            // the body again.
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            // Only 200 attempts decoding. Every other status yields an error without using the
            // body, except 401, which reads it for logging.
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Copies all response headers into a plain map so the success result carries
                    // them, each name keeping its full list of values.
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // Ktor ContentType equality also compares parameters. So application/json;
                    // charset=utf-8 does not match and falls to the text branch, as does a missing
                    // Content-Type; both branches produce the same type.
                    if (response.contentType() == ContentType.Application.Json) {
                        // Decodes through the HttpClient's own body conversion. A failure here is
                        // not caught locally and reaches the outer catch, and despite its name the
                        // value is the decoded object.
                        val bodyString = response.call.body<MessageInfoResponse>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        // Text branch: the raw body is decoded with defaultJson, so valid JSON
                        // labelled with another content type or a charset still succeeds.
                        val bodyString = response.call.body<String>()
                        try {
                            val res = defaultJson.decodeFromString<MessageInfoResponse>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            // A malformed body returns BAD_REQUEST, the same Failure as a real
                            // 400, so only the message tells the two apart.
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }

                    }
                }

                // Each listed 4xx status maps to a fixed message and matching Failure, and the
                // response body is not read.
                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )

                HttpStatusCode.Unauthorized -> {
                    // 401 logs the device code, request URL, status and raw body through the
                    // client logger before returning UNAUTHORIZED.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    // Any other status, including 5xx and unfollowed 3xx, becomes CLIENT_ERROR
                    // with the numeric code appended; for example, a 503 reply gives a message
                    // ending in 503.
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Whatever StatusOr dealHttpException builds from the exception and URL is this call's
            // result.
            this.client.dealHttpException(e, uri)
        }
    }

    /**
     * 校验验证码
     *
     */
    suspend fun validateAppUser(
        messageCheckRequest: MessageCheckRequest?,
    ): StatusOr<MessageInfoResponse> {
        // Same flow as getCodeByMobile against a sibling path on the same fixed host: a form POST
        // of the serialized request, with a MessageInfoResponse decoded on 200.
        val uri: String = "https://validate.service.example/NGValidate/api/ApiValidate/ValidateAppUser"
        val httpClient: HttpClient = client.getHttpClient(false)
        return try {
            val response: HttpResponse = httpClient.post(uri) {
                contentType(ContentType.Application.FormUrlEncoded)
                // With a null request only the content type is set, and the POST has no body.
                if (messageCheckRequest != null) {
                    // form body: every top-level json field becomes one form parameter
                    val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), messageCheckRequest).jsonObject
                    // Same flattening: top-level primitives are sent as raw text, and nested
                    // values as JSON text.
                    val parameters = ParametersBuilder().apply {
                        jsonObject.keys.forEach { key ->
                            jsonObject[key]?.let { element ->
                                if (element is JsonPrimitive) append(key, element.content) else append(key, element.toString())
                            }
                        }
                    }.build()
                    setBody(FormDataContent(parameters))
                    // Logs a JSON rendering of the request, not the form fields sent.
                    if (NGLog.isDebug()) NGLog.debug(
                        "Client",
                        "post [$uri] body = " + defaultJson.encodeToString(serializer<MessageCheckRequest>(), messageCheckRequest)
                    )
                }
                method = HttpMethod.Post
            }
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // Needs an exact match; a charset parameter sends the body down the text
                    // branch.
                    if (response.contentType() == ContentType.Application.Json) {
                        val bodyString = response.call.body<MessageInfoResponse>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        val bodyString = response.call.body<String>()
                        try {
                            val res = defaultJson.decodeFromString<MessageInfoResponse>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            // A parse failure reports BAD_REQUEST, the same as a real 400.
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }

                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )
                HttpStatusCode.Unauthorized -> {
                    // Reads and logs the body together with the device code before returning
                    // UNAUTHORIZED.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")

                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    // Unlisted statuses carry their numeric code in the message under
                    // CLIENT_ERROR.
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Network errors and typed-decode errors not caught above become a StatusOr via
            // dealHttpException.
            client.dealHttpException(e, uri)
        }
    }


    /**
     * ## 在线邮箱：发送验证码
     *
     * @param email 邮箱
     */
    suspend fun getCodeByEmail(
        productAddress: String,
        email: String,
    ): StatusOr<ValidCodeResp> {
        // These pairs go into the URL query, not a form body, even though the variable says form.
        val formFields = mapOf(
            "email" to email,
        )
        // productAddress is joined as-is, so a trailing slash on it produces a doubled slash
        // before api. This method and the next two take their base address from the caller.
        val uri: String = productAddress + "/api/IRS/AppCode/getSendVerficationCode"
        // Ktor's config builds a new HttpClient from the existing one plus the extra settings in
        // httpClientConfig, and does so on every call.
        val httpClient: HttpClient = client.getHttpClient(false).config(client.httpClientConfig())
        return try {
            val response: HttpResponse = httpClient
                .get(uri) {
                    // parameter appends each pair to the URL query with its value encoded, giving
                    // a query with a single email entry.
                    formFields.forEach { (k, v) ->
                        parameter(k, v)
                    }
                    method = HttpMethod.Get
                }
            // The logged URL includes the query string, so the email address appears in debug
            // logs.
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // The same exact Content-Type check applies: JSON with a charset parameter
                    // takes the text path.
                    if (response.contentType() == ContentType.Application.Json) {
                        val bodyString = response.call.body<ValidCodeResp>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        val bodyString = response.call.body<String>()
                        try {
                            val res = defaultJson.decodeFromString<ValidCodeResp>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            // A body that does not decode as ValidCodeResp returns the parse error
                            // with BAD_REQUEST.
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )

                HttpStatusCode.Unauthorized -> {
                    // On 401 the body is read only to be logged alongside the device code.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")

                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    // Unlisted statuses, for example 500, end here as CLIENT_ERROR with the code
                    // in the message.
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from sending or from the typed decode are turned into a StatusOr by
            // dealHttpException.
            this.client.dealHttpException(e, uri)
        }
    }

    /**
     * ## 在线邮箱：检查验证码
     *
     * @param email 邮箱
     */
    suspend fun validateAppUser(
        productAddress: String,
        email: String, verCode: String,
    ): StatusOr<ValidCodeResp> {
        // Both values go into the query string, so the query holds an email entry and a verCode
        // entry. Both therefore appear in the URL printed by the debug log.
        val formFields = mapOf(
            "email" to email,
            "verCode" to verCode
        )
        // This overload of validateAppUser is chosen by its string parameters. It checks against
        // productAddress rather than the fixed host and returns ValidCodeResp instead of
        // MessageInfoResponse.
        val uri: String = productAddress + "/api/IRS/AppCode/getCheckCode"
        // Builds a fresh configured client per call, as getCodeByEmail does.
        val httpClient: HttpClient = client.getHttpClient(false).config(client.httpClientConfig())
        return try {
            val response: HttpResponse = httpClient
                .get(uri) {
                    formFields.forEach { (k, v) ->
                        parameter(k, v)
                    }
                    method = HttpMethod.Get
                }
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // JSON with parameters, or no Content-Type at all, takes the text decode
                    // below.
                    if (response.contentType() == ContentType.Application.Json) {
                        val bodyString = response.call.body<ValidCodeResp>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        val bodyString = response.call.body<String>()
                        try {
                            val res = defaultJson.decodeFromString<ValidCodeResp>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An undecodable body gives BAD_REQUEST, indistinguishable by Failure
                            // from a 400 reply.
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }

                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )
                HttpStatusCode.Unauthorized -> {
                    // Logs the device code, URL, status and body for the 401 case.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")

                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Thrown exceptions end in dealHttpException, whose StatusOr is returned unchanged.
            this.client.dealHttpException(e, uri)
        }
    }

    /**
     * ## 邮箱或手机号查询是否有账号
     *
     * @param cellphone 电话号码
     * @param email 邮箱
     */
    @Deprecated("replace by VersionAdapterInterface")
    suspend fun getUserNameByCellPhone(
        productAddress: String,
        cellphone: String,
        email: String,
    ): StatusOr<ResponseData<List<GetAllEmpNameByTelResponse>>> {
        // Both tel and mail are always sent. An empty string arrives as an empty parameter value
        // rather than being left out.
        val formFields = mapOf(
            "tel" to cellphone,
            "mail" to email
        )
        // The path is appended to productAddress without checking for a separating slash.
        val uri: String =
            productAddress + "/rest/Api/HR/EmpMainNoTokenApp/GetAllEmpNameByTelNoToken"
        val httpClient: HttpClient = client.getHttpClient(false).config(client.httpClientConfig())

        return try {
            val response: HttpResponse = httpClient
                .get(uri) {
                    // Adds tel and mail to the query in map order.
                    formFields.forEach { (k, v) ->
                        parameter(k, v)
                    }
                    method = HttpMethod.Get
                }
            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // On 200 the result is the ResponseData wrapper around a list. Any status
                    // fields inside ResponseData are passed through unchecked, so callers must
                    // inspect them.
                    if (response.contentType() == ContentType.Application.Json) {
                        val bodyString =
                            response.call.body<ResponseData<List<GetAllEmpNameByTelResponse>>>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        val bodyString = response.call.body<String>()
                        try {
                            // The text path decodes the whole generic wrapper, list included, with
                            // defaultJson.
                            val res = defaultJson.decodeFromString<ResponseData<List<GetAllEmpNameByTelResponse>>>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Invalid JSON, or JSON whose shape does not match the wrapper, lands
                            // here as BAD_REQUEST.
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }

                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )
                HttpStatusCode.Unauthorized -> {
                    // The 401 branch logs the device code and body before returning UNAUTHORIZED.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")

                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions, including a typed decode failure on a JSON Content-Type, are mapped by
            // dealHttpException.
            this.client.dealHttpException(e, uri)
        }

    }

    /**
     * 新设备登录
     */
    suspend fun applyNewDevice(
        appServerBaseUrl: String,
        applyNewDeviceRequest: ApplyNewDeviceRequest?,
    ): StatusOr<Int> {
        // The base comes from appServerBaseUrl and is joined as-is, so it must not end with a
        // slash to avoid a doubled one.
        val uri: String = appServerBaseUrl + "/EnterpriseInfoService/accounts/auth/applynewdevice"
        // Uses the plain client, like the other form POST methods, with no httpClientConfig layer.
        val httpClient: HttpClient = client.getHttpClient(false)
        return try {
            val response: HttpResponse = httpClient.post(uri) {
                contentType(ContentType.Application.FormUrlEncoded)
                // A null request sends an empty POST carrying only the form content type.
                if (applyNewDeviceRequest != null) {
                    // form body: every top-level json field becomes one form parameter
                    val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), applyNewDeviceRequest).jsonObject
                    // Flattens the request the same way as the other POST methods, one form
                    // parameter per top-level field.
                    val parameters = ParametersBuilder().apply {
                        jsonObject.keys.forEach { key ->
                            jsonObject[key]?.let { element ->
                                if (element is JsonPrimitive) append(key, element.content) else append(key, element.toString())
                            }
                        }
                    }.build()
                    setBody(FormDataContent(parameters))
                    if (NGLog.isDebug()) NGLog.debug(
                        "Client",
                        "post [$uri] body = " + defaultJson.encodeToString(serializer<ApplyNewDeviceRequest>(), applyNewDeviceRequest)
                    )
                }
                method = HttpMethod.Post
            }

            if (NGLog.isDebug()) NGLog.debug(
                "Client",
                response.call.request.url.toString() + " response=" + response.call.body<String>()
            )
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // The result is a bare Int, so the 200 body must be a single JSON number.
                    if (response.contentType() == ContentType.Application.Json) {
                        val bodyString = response.call.body<Int>()
                        StatusOr.Success(bodyString, headers)
                    } else {
                        val bodyString = response.call.body<String>()
                        try {
                            // Example: a body of 1 decodes to 1, while a body such as ok or an
                            // object throws and returns the parse error.
                            val res = defaultJson.decodeFromString<Int>(bodyString)
                            StatusOr.Success(res, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }

                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )
                HttpStatusCode.Unauthorized -> {
                    // 401 is logged with the device code and body, then reported as UNAUTHORIZED.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.call.body<String>()}")

                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                else -> {
                    // Other statuses report CLIENT_ERROR with the code in the message; for
                    // example, 409 gives a message ending in 409.
                    StatusOr.Error(
                        "客户端异常:" + response.status.value, Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception during the call is converted by dealHttpException, and that result is
            // returned.
            this.client.dealHttpException(e, uri)
        }
    }

}
