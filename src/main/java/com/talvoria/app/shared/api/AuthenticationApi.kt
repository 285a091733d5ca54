/*
 * Sends authentication-related HTTP calls to a product or call server and turns each reply into a
 * StatusOr. Each method builds a URL from a caller-given base address plus a fixed path, takes a
 * Ktor client from the shared Client, and sends either a form-encoded POST or a GET with query
 * parameters. It then maps the status code: 200 gives a Success carrying the decoded body and the
 * collected response headers, the listed 4xx codes give an Error with a matching Failure, and any
 * other status becomes CLIENT_ERROR. An exception thrown while building, sending or reading is
 * passed to client.dealHttpException, whose result is returned instead.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.requset.KernelSessionNewRequest
import com.talvoria.app.shared.api.requset.RefreshTokenRequest
import com.talvoria.app.shared.api.requset.RegisterDeviceTokenRequest
import com.talvoria.app.shared.api.response.EnableListResponse
import com.talvoria.app.shared.api.response.LoginResponse
import com.talvoria.app.shared.api.response.LogoutResponse
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.api.response.RefreshTokenResponse
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.http.responseHeaderCollector
import com.talvoria.app.shared.http.unauthorizedRetry
import com.talvoria.app.shared.jsplugin.EmptyRequest
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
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
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent

/**
 * Keeps no state of its own; every call borrows its HTTP client, logger and device info from
 * client, so the methods are independent of one another and need no set-up or call order.
 */
internal class AuthenticationApi(private val client: Client) : KoinComponent {

    /**
     * 获取某个产品的启用账户
     */
    @Deprecated(message = "replace by VersionAdapterInterface")
    suspend fun getEnabledAccounts(
        productAddress: String
    ): StatusOr<EnableListResponse> {
        // The base address is joined to the path as plain text, so a trailing slash in
        // productAddress produces a double slash in the URL.
        val urlString = "$productAddress/rest/api/UC/AppService/GetAppEnableList"
        val request = EmptyRequest()
        // This client is used as returned, whereas logout and registerDeviceToken derive a new
        // client from theirs with config(httpClientConfig).
        val httpClient = client.getHttpClient(false)
        return try {
            val response = httpClient.preparePost(urlString) {
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                // the request is flattened into form fields
                setBody(FormDataContent(Parameters.build {
                    // The request is encoded through DynamicLookupSerializer to a JsonObject;
                    // jsonObject throws if the encoding is not an object, and the catch below
                    // handles that. Primitive values are sent by their content, so strings go
                    // unquoted; for example a field isApp holding 1 becomes isApp=1. Arrays and
                    // objects are sent as their JSON text. If defaultJson emits a JsonNull, it is
                    // a JsonPrimitive whose content is the word null, so that word is sent.
                    defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject.forEach { (key, element) ->
                        append(key, if (element is JsonPrimitive) element.content else element.toString())
                    }
                }))
                // The guard skips building the log text when debug logging is off. This log
                // encodes with the request type's own serializer rather than
                // DynamicLookupSerializer, so it can differ from the form fields actually sent.
                if (NGLog.isDebug()) {
                    NGLog.debug("Client", "post [$urlString] body = ${defaultJson.encodeToString(request)}")
                }
            }.execute()
            // execute() without a block reads the whole body into memory, so reading it here as a
            // String does not prevent the typed read further down.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val responseHeaders = mutableMapOf<String, List<String>>()
                    // Copies the response headers into responseHeaders through
                    // responseHeaderCollector, so that the Success result carries them to the
                    // caller.
                    response.headers.forEach(responseHeaderCollector(responseHeaders))
                    // Ktor's ContentType equality also compares parameters. A reply labelled
                    // application/json with a charset parameter therefore does not match and takes
                    // the string branch, which still parses it with defaultJson.
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<EnableListResponse>(), responseHeaders)
                    } else {
                        val bodyString: String = response.body()
                        try {
                            // A body that is not labelled JSON is still parsed as JSON text. A
                            // parse failure is printed and reported as BAD_REQUEST rather than
                            // thrown, so it never reaches dealHttpException.
                            StatusOr.Success(defaultJson.decodeFromString<EnableListResponse>(bodyString), responseHeaders)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                // A 401 logs the device code, URL, status and body, then returns UNAUTHORIZED;
                // unlike logout, this method does not call unauthorizedRetry.
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                // Each listed 4xx code maps to a fixed message and Failure. Every other status,
                // 3xx and 5xx included, falls to the else branch as CLIENT_ERROR with the numeric
                // code appended, so 503 gives a message ending in :503.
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
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (exception: Exception) {
            // Any Exception raised while building the request, sending it or reading the body ends
            // here, and the StatusOr built by dealHttpException from it and the URL is returned.
            client.dealHttpException(exception, urlString)
        }
    }

    /**
     * Opens a session at productAddress for selectedAccount through kernelSessionNew and returns
     * the decoded LoginResponse together with the response headers.
     */
    suspend fun login(
        productAddress: String,
        loginBean: LoginBean,
        selectedAccount: NetcallAccount,
        deviceId: String,
        languageKey: String,
        isRetry: Boolean = false,
    ): StatusOr<LoginResponse> {
        // When loginBean.phone is non-empty, loginId and pwd are left null and the phone fields
        // identify the user; otherwise username and encryptPassword are sent. isApp and strengFlg
        // are always the fixed values shown, deviceName takes deviceId, and isRetry is false
        // unless the caller passes true.
        val request = KernelSessionNewRequest(
            uCode = selectedAccount.ucode,
            loginId = if (loginBean.phone.isNotEmpty()) null else loginBean.username,
            pwd = if (loginBean.phone.isNotEmpty()) null else loginBean.encryptPassword,
            deviceName = deviceId,
            isApp = 1,
            isRetry = isRetry,
            languageKey = languageKey,
            strengFlg = "1",
            verifyCode = loginBean.verifyCode,
            sId = loginBean.sId,
            ignoreVerCode = loginBean.ignoreVerCode,
            phone = loginBean.phone,
            phoneCode = loginBean.phoneCode,
            currentProduct = loginBean.currentProduct,
            projectUnitId = loginBean.projectUnitId,
            projectId = loginBean.projectId
        )
        val urlString = "$productAddress/rest/api/kernelSessionNew"
        val httpClient = client.getHttpClient(false)
        return try {
            val response = httpClient.preparePost(urlString) {
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                // the request is flattened into form fields
                setBody(FormDataContent(Parameters.build {
                    // Uses the same flattening rule as getEnabledAccounts. With phone login,
                    // loginId and pwd are null, so whether they appear as form fields depends on
                    // how defaultJson treats nulls.
                    defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject.forEach { (key, element) ->
                        append(key, if (element is JsonPrimitive) element.content else element.toString())
                    }
                }))
                if (NGLog.isDebug()) {
                    NGLog.debug("Client", "post [$urlString] body = ${defaultJson.encodeToString(request)}")
                }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            // Status handling matches getEnabledAccounts, except that the 200 body is decoded as
            // LoginResponse.
            when (response.status) {
                HttpStatusCode.OK -> {
                    val responseHeaders = mutableMapOf<String, List<String>>()
                    response.headers.forEach(responseHeaderCollector(responseHeaders))
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<LoginResponse>(), responseHeaders)
                    } else {
                        val bodyString: String = response.body()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<LoginResponse>(bodyString), responseHeaders)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                // A rejected login returns UNAUTHORIZED after logging; no unauthorizedRetry is
                // triggered here.
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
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
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (exception: Exception) {
            // Transport and serialization exceptions are converted by dealHttpException instead of
            // propagating to the caller.
            client.dealHttpException(exception, urlString)
        }
    }

    /**
     * Reports a logout with a GET to LoginHistory/get, sending action and historyCode as the query
     * parameters action and hiscode. It is the only method here whose 401 also invokes
     * unauthorizedRetry.
     */
    suspend fun logout(
        productAddress: String,
        action: String,
        historyCode: String,
    ): StatusOr<LogoutResponse> {
        val queryParameters = mapOf(
            "action" to action,
            "hiscode" to historyCode,
        )
        val urlString = "$productAddress/rest/api/LoginHistory/get"
        // Ktor's config returns a new client built from the configuration of getHttpClient(true)'s
        // client plus httpClientConfig.
        val httpClient = client.getHttpClient(true).config(httpClientConfig)
        return try {
            val response = httpClient.prepareGet(urlString) {
                method = HttpMethod.Get
                // Each map entry becomes one query parameter, URL-encoded by Ktor, in the order
                // action then hiscode.
                queryParameters.forEach { (key, value) ->
                    parameter(key, value)
                }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            // On a 200, the body is decoded as LogoutResponse, following the same JSON and string
            // branches as the other methods.
            when (response.status) {
                HttpStatusCode.OK -> {
                    val responseHeaders = mutableMapOf<String, List<String>>()
                    response.headers.forEach(responseHeaderCollector(responseHeaders))
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<LogoutResponse>(), responseHeaders)
                    } else {
                        val bodyString: String = response.body()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<LogoutResponse>(bodyString), responseHeaders)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    // unauthorizedRetry runs on the Main dispatcher, and this coroutine waits for
                    // it to finish before returning UNAUTHORIZED. An exception it throws is caught
                    // below and replaced by the result of dealHttpException.
                    withContext(Dispatchers.Main) {
                        unauthorizedRetry(client)
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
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
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (exception: Exception) {
            // Exceptions, including any raised by unauthorizedRetry, are turned into a StatusOr by
            // dealHttpException.
            client.dealHttpException(exception, urlString)
        }
    }

    /**
     * Sends a device token registration to netcallAddress as a GET and returns the raw response
     * text rather than a decoded object.
     */
    suspend fun registerDeviceToken(netcallAddress: String, req: RegisterDeviceTokenRequest): StatusOr<String> {
        val urlString = "$netcallAddress/netcall/plugins/uiauthentication/setdevicetoken"
        // Converts req into a String map by encoding it with its own serializer and decoding each
        // field back as a String. A field that cannot be decoded as a String, or an encoding that
        // is not an object, throws here. Because this runs before the try, that exception reaches
        // the caller instead of dealHttpException.
        val request = defaultJson.encodeToJsonElement(req).jsonObject.mapValues {
            defaultJson.decodeFromJsonElement<String>(it.value)
        }
        // Uses getHttpClient(false) with httpClientConfig applied, unlike login and
        // getEnabledAccounts, which use the unconfigured client.
        val httpClient = client.getHttpClient(false).config(httpClientConfig)
        return try {
            val response = httpClient.prepareGet(urlString) {
                method = HttpMethod.Get
                // Every field of req becomes a query parameter named after its serialized key.
                request.forEach { (key, value) ->
                    parameter(key, value)
                }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val responseHeaders = mutableMapOf<String, List<String>>()
                    response.headers.forEach(responseHeaderCollector(responseHeaders))
                    // On a 200 the body is returned as text with no content-type check and no JSON
                    // parsing, so callers must interpret it themselves.
                    StatusOr.Success(response.body<String>(), responseHeaders)
                }
                // A 401 logs and returns UNAUTHORIZED without calling unauthorizedRetry.
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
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
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (exception: Exception) {
            // Network and read failures go to dealHttpException with this URL.
            client.dealHttpException(exception, urlString)
        }
    }


    /**
     * 用户刷新token
     * @param productAddress 用户认证地址
     */
    suspend fun getRefreshToken(
        productAddress: String,
        refreshTokenRequest: RefreshTokenRequest?
    ): StatusOr<RefreshTokenResponse> {
        // Posts to the refresh endpoint and decodes a RefreshTokenResponse on a 200.
        val urlString = "$productAddress/rest/SUP/Auth/refresh"
        val httpClient = client.getHttpClient(false)
        return try {
            val response = httpClient.preparePost(urlString) {
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                // When refreshTokenRequest is null, no body is set and nothing is logged. The form
                // content type is still declared, so the request goes out with empty content.
                if (refreshTokenRequest != null) {
                    // the request is flattened into form fields
                    setBody(FormDataContent(Parameters.build {
                        // The same flattening rule applies: primitive values are sent by their
                        // content, and nested values are sent as JSON text.
                        defaultJson.encodeToJsonElement(DynamicLookupSerializer(), refreshTokenRequest).jsonObject.forEach { (key, element) ->
                            append(key, if (element is JsonPrimitive) element.content else element.toString())
                        }
                    }))
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$urlString] body = ${defaultJson.encodeToString(refreshTokenRequest)}")
                    }
                }
            }.execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            // Status mapping matches the other methods; only the decoded type differs.
            when (response.status) {
                HttpStatusCode.OK -> {
                    val responseHeaders = mutableMapOf<String, List<String>>()
                    response.headers.forEach(responseHeaderCollector(responseHeaders))
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(response.body<RefreshTokenResponse>(), responseHeaders)
                    } else {
                        val bodyString: String = response.body()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<RefreshTokenResponse>(bodyString), responseHeaders)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                // A rejected refresh only logs and returns UNAUTHORIZED; this method does not call
                // unauthorizedRetry.
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )
                // As elsewhere, only these listed 4xx codes get their own Failure; any other
                // status becomes CLIENT_ERROR.
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )
                else -> StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (exception: Exception) {
            // Exceptions from building, sending or reading are converted by dealHttpException with
            // the refresh URL.
            client.dealHttpException(exception, urlString)
        }
    }


}
