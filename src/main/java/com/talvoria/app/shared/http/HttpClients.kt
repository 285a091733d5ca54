/*
 * Prepares Ktor clients and small callbacks around Client. httpClientConfig stops non-success
 * status codes from throwing, and it can also install a request timeout. The header collectors
 * write each header name into a map the caller owns, replacing any earlier list for that name. The
 * unauthorized helpers all just call client.onUnauthorized. getLogoutClient and getLoginClient
 * derive new clients from client.getHttpClient(false) through config: the first adds a bearer
 * header to each request, the second adds a plugin that logs each response.
 */
package com.talvoria.app.shared.http

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.log.AliyunLog
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import kotlinx.coroutines.CoroutineScope

/**
 * 单次请求的附加配置（client.getHttpClient(..).config(httpClientConfig())）：
 * 不因状态码抛异常，可另给请求超时（毫秒）。
 */
fun httpClientConfig(timeoutMillis: Long? = null): HttpClientConfig<*>.() -> Unit = {
    expectSuccess = false
    timeoutMillis?.let { install(HttpTimeout) { requestTimeoutMillis = it } }
}

/** 同 [httpClientConfig]()，供 `config(httpClientConfig)` 使用 */
val httpClientConfig: HttpClientConfig<*>.() -> Unit = httpClientConfig()

/** 把响应头收集到 map（headers.forEach(responseHeaderCollector(map))） */
fun responseHeaderCollector(map: MutableMap<String, List<String>>): (String, List<String>) -> Unit =
    { name, values -> map[name] = values }

/**
 * Alias that returns the same collector as responseHeaderCollector.
 */
fun handleHttpResponseHeaders(map: MutableMap<String, List<String>>): (String, List<String>) -> Unit =
    responseHeaderCollector(map)

/**
 * Class form of the same collector; a repeated header name overwrites the stored list instead of
 * appending to it.
 */
class ClientHandleHttpResponseClosure2(private val map: MutableMap<String, List<String>>) : (String, List<String>) -> Unit {
    override fun invoke(name: String, values: List<String>) {
        map[name] = values
    }
}

/**
 * 401 的收尾：Client 已用 refreshToken 刷新并重发过一次，仍未授权说明会话失效，交由 [Client.onUnauthorized]。
 */
fun unauthorizedRetry(client: Client) = client.onUnauthorized()

/**
 * Alias of unauthorizedRetry; it returns whatever onUnauthorized returns.
 */
fun handleHttpResponseLog(client: Client) = client.onUnauthorized()

fun handleHttpResponseAfterLog(client: Client) = client.onUnauthorized()

fun handleHttpResponse3(client: Client) = client.onUnauthorized()

/** withContext(Dispatchers.Main, handleHttpResponseBlock(client)) */
fun handleHttpResponseBlock(client: Client): suspend CoroutineScope.() -> Unit = { client.onUnauthorized() }

/**
 * Function object form of handleHttpResponseBlock; the scope argument is ignored.
 */
class ClientHandleHttpResponseClosure3(private val client: Client) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = client.onUnauthorized()
}

/** 登出用的客户端：带当前令牌，但 401 时不刷新令牌 */
fun getLogoutClient(client: Client, userInfoDao: UserInfoDao): HttpClient =
    client.getHttpClient(false).config {
        // The token is read each time a request is built, not once when the client is made; if it
        // is null, no header is set.
        defaultRequest { userInfoDao.expiredAccessToken?.let { header(ACCESS_TOKEN_HEADER, "Bearer $it") } }
    }

/** 登录用的客户端：不带令牌，每次请求记入阿里云日志 */
fun getLoginClient(
    client: Client,
    companyDao: CompanyDao,
    userInfoDao: UserInfoDao,
    deviceInfoDao: DeviceInfoDao,
    aliyunLog: AliyunLog,
): HttpClient = client.getHttpClient(false).config {
    // The hook runs for every response from this client, whatever its status, and passes that
    // call's URL, method, status and request and response timestamps to logHttp.
    install(createClientPlugin("LoginLog") {
        onResponse { response ->
            aliyunLog.logHttp(
                response.call.request.url.toString(), response.call.request.method, response.status,
                response.requestTime.timestamp, response.responseTime.timestamp
            )
        }
    })
}
