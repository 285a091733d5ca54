/*
 * Wraps two lazily built Ktor clients over one engine, one that attaches the stored access token
 * and one that does not. Every request passes through a send hook that adds the common headers
 * and, on a 401, refreshes the token once under a mutex and resends. The get, post, upload and
 * download helpers route thrown exceptions to dealHttpException and responses to handleResponse,
 * which maps status codes to StatusOr results. A 401 that survives the retry reaches
 * handleResponse, which may log the user out through onUnauthorized. statusError maps the
 * remaining status codes to failure kinds.
 */
package com.talvoria.app.shared.http

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.api.AuthenticationApi
import com.talvoria.app.shared.api.requset.RefreshTokenRequest
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.app.shared.toParameters
import com.talvoria.app.shared.updateTokenAndRefreshToken
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/** 请求头：访问令牌（"Bearer <accessToken>"） */
const val ACCESS_TOKEN_HEADER = "Authorization"

/**
 * 共享模块的 HTTP 客户端（Ktor + OkHttp）。
 *
 * getHttpClient(true) 的请求带访问令牌；收到 401 时用 refreshToken 调 /rest/SUP/Auth/refresh
 * 换新令牌并重发一次。所有请求都带 User-Agent、Accept-Language（所选语言）、老站点签名头
 * （appInfo/sign/route，见 Headers.kt）和企业自定义头；发往固定地址的请求可由 [SERVER_OVERRIDE_PROPERTY] 改到本机。
 */
class Client(private val engine: HttpClientEngine? = null) : KoinComponent {
    /**
     * These are resolved from Koin on first access; the send hook reads them on every request, so
     * stored token and header changes apply to the next send.
     */
    val companyDao: CompanyDao by inject()
    val userInfoDao: UserInfoDao by inject()
    val deviceInfoDao: DeviceInfoDao by inject()
    val logger: AliyunLog by inject()

    /**
     * Both clients share this one engine; when no engine is passed in, an OkHttp engine is created
     * on first use.
     */
    private val sharedEngine: HttpClientEngine by lazy { engine ?: OkHttp.create() }
    /**
     * Both clients are built lazily and differ only in whether the send hook attaches and
     * refreshes the token.
     */
    private val tokenClient: HttpClient by lazy { HttpClient(sharedEngine, baseConfig(true)) }
    private val plainClient: HttpClient by lazy { HttpClient(sharedEngine, baseConfig(false)) }
    /**
     * Serializes refreshAccessToken, so concurrent 401s wait for one refresh instead of each
     * calling the server.
     */
    private val refreshMutex = Mutex()

    /** @param needToken 是否携带访问令牌（并在 401 时刷新令牌后重试一次） */
    fun getHttpClient(needToken: Boolean): HttpClient = if (needToken) tokenClient else plainClient

    /**
     * Delegates to the package-level httpClientConfig function of the same name.
     */
    fun httpClientConfig(): HttpClientConfig<*>.() -> Unit = com.talvoria.app.shared.http.httpClientConfig()

    /**
     * expectSuccess = false makes non-2xx responses come back as responses rather than exceptions,
     * so handleResponse can map each status itself.
     */
    private fun baseConfig(needToken: Boolean): HttpClientConfig<*>.() -> Unit = {
        expectSuccess = false
        install(ContentNegotiation) { json(defaultJson) }
        install(HttpTimeout) {
            // A whole request may take 60 s, connecting may take 15 s, and up to 60 s may pass
            // between socket packets.
            requestTimeoutMillis = 60_000
            connectTimeoutMillis = 15_000
            socketTimeoutMillis = 60_000
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) = NGLog.debug("Client", message)
            }
            // Request logging runs only when NGLog.isDebug() is true.
            level = if (NGLog.isDebug()) LogLevel.INFO else LogLevel.NONE
        }
        install(createClientPlugin("NovaRequest") {
            // Runs for each send and reads the token at send time, so a token stored by another
            // refresh is picked up.
            on(Send) { request ->
                overrideFixedHost(request.url)
                addCommonHeaders(request)
                val token = if (needToken) userInfoDao.accessToken else null
                token?.let { request.headers[ACCESS_TOKEN_HEADER] = "Bearer $it" }
                val call = proceed(request)
                // Requests without a token, and any non-401 response, return the first call
                // unchanged.
                if (!needToken || call.response.status != HttpStatusCode.Unauthorized) return@on call
                // When the refresh yields null, the original 401 call is returned, so
                // handleResponse sees the 401 and may log the user out.
                val fresh = refreshAccessToken(token) ?: return@on call
                // Retries exactly once with the new token; a second 401 is returned as it is.
                request.headers[ACCESS_TOKEN_HEADER] = "Bearer $fresh"
                proceed(request)
            }
        })
    }

    /**
     * For User-Agent, Accept-Language and custom headers, values the caller already set win; the
     * three old-site headers are overwritten whenever they are stored.
     */
    private fun addCommonHeaders(request: HttpRequestBuilder) {
        val headers = request.headers
        if (!headers.contains(HttpHeaders.UserAgent)) {
            // Falls back to Android when the http.agent system property is unset, then appends the
            // app version and Talvoria.
            headers[HttpHeaders.UserAgent] = "${System.getProperty("http.agent") ?: "Android"}/${deviceInfoDao.version} Talvoria"
        }
        companyDao.selectLanguage?.key?.let { if (!headers.contains(HttpHeaders.AcceptLanguage)) headers[HttpHeaders.AcceptLanguage] = it }
        companyDao.oldHttpHeaders?.let {
            headers["appInfo"] = it.appInfo
            headers["sign"] = it.sign
            headers["route"] = it.route
        }
        // Missing enterprise info passes an empty company id, and any exception while reading
        // custom headers is swallowed, so the request still goes out.
        runCatching { userInfoDao.getCustomHeaders(companyDao.enterpriseInfo?.companyId ?: "") }.getOrNull()
            ?.forEach { (key, value) -> if (!headers.contains(key)) headers[key] = value }
    }

    /**
     * 用 refreshToken 换取新的 accessToken；并发的 401 只刷新一次。
     * @param failedToken 收到 401 的请求所带的令牌
     * @return 新令牌，刷新失败时为 null
     */
    suspend fun refreshAccessToken(failedToken: String?): String? = refreshMutex.withLock {
        // If the stored token differs from the one that failed, another caller has already
        // refreshed. For example, two requests fail with token A; the first stores B, and the
        // second finds B and returns it without a server call. A null stored token still goes on
        // to refresh.
        userInfoDao.accessToken?.takeIf { it != failedToken }?.let { return@withLock it }
        // Without a product address or a refresh token nothing can be refreshed, so the caller
        // keeps its 401.
        val productAddress = companyDao.productAddress ?: return@withLock null
        val refreshToken = userInfoDao.refreshToken ?: return@withLock null
        // Sends the stored expired token if there is one, else the token that failed, else an
        // empty string.
        val request = RefreshTokenRequest(userInfoDao.expiredAccessToken ?: failedToken.orEmpty(), refreshToken)
        val result = AuthenticationApi(this).getRefreshToken(productAddress, request)
        // Success needs a Success result, a status that parses to SUCCESS and a non-null access
        // token; anything else is logged and yields null.
        if (result is StatusOr.Success && HttpStatus.parse(result.value.status) == HttpStatus.SUCCESS && result.value.accessToken != null) {
            // Storing the tokens lets later sends and waiting refreshes read the new value.
            updateTokenAndRefreshToken(result.value.accessToken, result.value.refreshToken, userInfoDao)
            result.value.accessToken
        } else {
            logger.warning("refresh token failed", result.toString())
            null
        }
    }

    /** 令牌刷新后仍未授权：会话失效，回到登录页 */
    fun onUnauthorized() {
        logger.warning("unauthorized, deviceId=${deviceInfoDao.deviceCode}")
        // Logs out only when a SystemBehavior is registered in Koin; otherwise only the warning
        // remains.
        getKoin().getOrNull<SystemBehavior>()?.logout(false)
    }

    /** 服务已过期（同样需重新登录） */
    fun onServiceHasExpired() = onUnauthorized()

    /** 请求异常转为错误结果：超时为 TIME_OUT，网络不可用为 NET_ERROR，解析失败为 BAD_REQUEST */
    fun dealHttpException(e: Throwable, url: String): StatusOr.Error {
        // Cancellation is rethrown so that coroutine cancellation propagates; a request timeout is
        // exempt, so it becomes TIME_OUT even if its type is a CancellationException.
        if (e is CancellationException && e !is HttpRequestTimeoutException) throw e
        // Logging failures are ignored so the mapping still happens.
        runCatching { logger.warning("deviceId=${deviceInfoDao.deviceCode} url=$url exception=${e::class.java.name}", e.message.orEmpty()) }
        // An IOException cause is unwrapped, so a wrapper around a SocketTimeoutException still
        // maps to TIME_OUT.
        val cause = if (e.cause is IOException) e.cause!! else e
        // Timeouts are tested before IOException because the socket and connect timeouts are
        // IOExceptions too; the fallback message comes from the original exception, not the
        // unwrapped cause.
        return when (cause) {
            is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException ->
                StatusOr.Error("请求超时！", Failure.TIME_OUT)
            is IOException -> StatusOr.Error("网络连接失败，请检查网络！", Failure.NET_ERROR)
            is SerializationException, is JsonConvertException, is NoTransformationFoundException, is IllegalArgumentException ->
                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
            else -> StatusOr.Error(e.message ?: "未知错误", Failure.UNKNOWN)
        }
    }

    /** 按状态码处理响应：200 解析为 T（String 原样返回），其余转为错误；401 时 [notifyUnauthorized] 决定是否回到登录页 */
    suspend inline fun <reified T> handleHttpResponse(response: HttpResponse, notifyUnauthorized: Boolean = true): StatusOr<T> =
        handleResponse(response, typeInfo<T>(), notifyUnauthorized)

    @Suppress("UNCHECKED_CAST")
    @PublishedApi
    internal suspend fun <T> handleResponse(response: HttpResponse, type: TypeInfo, notifyUnauthorized: Boolean): StatusOr<T> {
        // The body is read as text once and reused for logging, for parsing and for the 401 log.
        val text = response.bodyAsText()
        if (NGLog.isDebug()) NGLog.debug("Client", "${response.request.url} response=$text")
        return when (response.status) {
            HttpStatusCode.OK -> {
                // The headers map each name to all of its values.
                val headers = response.headers.entries().associate { it.key to it.value }
                try {
                    // A String target returns the raw text. Other types need a non-null kotlinType
                    // and are decoded through defaultJson's module; any failure, including a null
                    // kotlinType, becomes BAD_REQUEST.
                    val value = if (type.type == String::class) text
                    else defaultJson.decodeFromString(defaultJson.serializersModule.serializer(type.kotlinType!!), text)
                    StatusOr.Success(value as T, headers)
                } catch (e: Exception) {
                    StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                }
            }
            HttpStatusCode.Unauthorized -> {
                logger.info("deviceId=${deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=$text")
                // Callers pass false to get the UNAUTHORIZED error without being logged out.
                if (notifyUnauthorized) onUnauthorized()
                StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
            }
            else -> statusError(response.status)
        }
    }

    /** GET，参数作为查询参数（null 值省略）；headers 为附加请求头 */
    suspend inline fun <reified T> get(
        url: String, params: Map<String, Any?> = emptyMap(), needToken: Boolean = true, headers: Map<String, String> = emptyMap(),
    ): StatusOr<T> =
        try {
            // needToken picks the client; caller headers are set before the send hook, which keeps
            // them except for the old-site headers.
            val response = getHttpClient(needToken).get(url) {
                // Null values are dropped, so mapOf("a" to 1, "b" to null) sends only a=1.
                params.forEach { (key, value) -> if (value != null) parameter(key, value) }
                headers.forEach { (key, value) -> this.headers[key] = value }
            }
            handleHttpResponse<T>(response)
        } catch (e: Exception) {
            dealHttpException(e, url)
        }

    /** GET，请求对象的各字段作为查询参数 */
    suspend inline fun <reified T> get(url: String, request: Any, needToken: Boolean = true): StatusOr<T> =
        get<T>(url, toParameters(request).entries().associate { it.key to it.value.firstOrNull() }, needToken)

    /** POST，body 编码为 JSON；async = false 的请求（推送服务等外部地址）不带访问令牌 */
    suspend inline fun <reified T> post(url: String, body: Any? = null, async: Boolean = true): StatusOr<T> =
        try {
            // async selects the client: true uses the token client with refresh, and false uses
            // the plain one.
            val response = getHttpClient(async).post(url) {
                // A null body sends no body at all.
                if (body != null) setBody(jsonContent(body))
            }
            handleHttpResponse<T>(response)
        } catch (e: Exception) {
            dealHttpException(e, url)
        }

    @PublishedApi
    internal fun jsonContent(body: Any): TextContent {
        // A String body is sent verbatim as JSON. Other values are encoded by their runtime type,
        // and an unserializable type throws, which the catch in post maps to BAD_REQUEST.
        val json = if (body is String) body else defaultJson.encodeToString(DynamicLookupSerializer(), body)
        if (NGLog.isDebug()) NGLog.debug("Client", "body = $json")
        return TextContent(json, ContentType.Application.Json)
    }

    /** multipart 上传：extraParams 为表单字段，文件在 fileKey 字段；返回响应原文 */
    suspend fun upload(
        url: String,
        fileName: String,
        fileKey: String,
        contentType: String?,
        body: ByteReadPacket,
        extraParams: Map<out String?, String?> = emptyMap(),
        listener: (suspend (Long, Long) -> Unit)? = null,
        uploadHeaders: Map<String, String> = emptyMap(),
    ): StatusOr<String> = try {
        // The whole packet is read into memory before the form is built.
        val bytes = body.readBytes()
        // Uploads always use the token client.
        val response = getHttpClient(true).submitFormWithBinaryData(url, formData {
            // Fields with a null key or value are skipped.
            extraParams.forEach { (key, value) -> if (key != null && value != null) append(key, value) }
            append(fileKey, bytes, Headers.build {
                // A null contentType falls back to application/octet-stream.
                append(HttpHeaders.ContentType, contentType ?: ContentType.Application.OctetStream.toString())
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        }) {
            uploadHeaders.forEach { (key, value) -> headers[key] = value }
            // The listener receives the bytes sent and the total, as Ktor's upload progress
            // reports them.
            listener?.let { onUpload(it) }
        }
        handleHttpResponse<String>(response)
    } catch (e: Exception) {
        dealHttpException(e, url)
    }

    /** 下载：成功时返回文件内容 */
    suspend fun download(url: String, block: (suspend (Long, Long) -> Unit)? = null): StatusOr<Flow<ByteArray>> = try {
        // Downloads always use the token client; block receives the download progress.
        val response = getHttpClient(true).get(url) { block?.let { onDownload(it) } }
        if (response.status == HttpStatusCode.OK) {
            // The whole body is buffered into one ByteArray and emitted as a single-item flow.
            StatusOr.Success(flowOf(response.body<ByteArray>()), response.headers.entries().associate { it.key to it.value })
        } else {
            // Any non-200 status makes handleResponse return an Error, so the cast holds; a 401
            // here also runs onUnauthorized.
            handleResponse<Nothing>(response, typeInfo<String>(), true) as StatusOr.Error
        }
    } catch (e: Exception) {
        dealHttpException(e, url)
    }
}

/** 非 200/401 状态码对应的错误 */
fun statusError(status: HttpStatusCode): StatusOr.Error = when (status) {
    // Statuses not listed fall to the else branch: 503 gives SERVER_ERROR with the message
    // 服务器异常:503, while 418 or a 3xx code gives CLIENT_ERROR.
    HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
    HttpStatusCode.Unauthorized -> StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
    HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
    HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
    HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)
    HttpStatusCode.PayloadTooLarge -> StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
    HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
    else -> if (status.value >= 500) StatusOr.Error("服务器异常:${status.value}", Failure.SERVER_ERROR)
    else StatusOr.Error("客户端异常:${status.value}", Failure.CLIENT_ERROR)
}
