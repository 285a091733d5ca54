/*
 * Wraps three endpoints under the NGSearch/FullSearch path of a caller-supplied base address:
 * loading search filter options, running a full-text search and setting a bookmark. Each returns a
 * StatusOr instead of throwing. Every method runs the same sequence: build the URL, send through
 * the HTTP client obtained from the shared Client, log the raw response when debug is on, then map
 * the status code to a decoded Success that carries the response headers, or to an Error with a
 * message and a Failure kind. The two POST methods turn their request object into form fields by
 * way of a JSON element. Exceptions that escape the status mapping go to Client.dealHttpException,
 * which builds the returned StatusOr.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.AppFullSearchReq
import com.talvoria.app.shared.api.requset.MakeBookmarkReq
import com.talvoria.app.shared.api.response.AppFullSearchResp
import com.talvoria.app.shared.api.response.FullSearchSelectorResp
import com.talvoria.app.shared.api.response.MakeBookmarkResp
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
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * 搜索中心
 * @param client 客户端
 */
class AppSearchApi(private val client: Client) {
    //全文搜索筛选项
    suspend fun getAppFullSearchSelector(productAddress: String): StatusOr<FullSearchSelectorResp> {
        val url = "${productAddress}/NGSearch/FullSearch/GetSelector"
        return try {
            val response = client.getHttpClient(true).config { }.get(url) {
                // The isapp=1 query parameter is the only customisation of this GET.
                parameter("isapp", "1")
            }
            if (NGLog.isDebug()) {
                // Logs the full URL, query included, with the raw body text, and does so only when
                // debug logging is enabled.
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Copies every response header into a plain map from name to all its values,
                    // so the Success keeps them without holding the ktor response.
                    val headers = mutableMapOf<String, List<String>>().apply { response.headers.forEach { name, values -> this[name] = values } }
                    // Only the exact application/json type goes through ktor's own body
                    // conversion; any other type, or none (contentType() returns null), is read as
                    // text and decoded with defaultJson.
                    if (response.contentType() != ContentType.Application.Json) {
                        val body = response.body<String>()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<FullSearchSelectorResp>(body), headers)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // A body that fails to decode becomes a BAD_REQUEST Error with a parse
                            // message instead of reaching the outer catch; the stack trace is
                            // printed to standard error.
                            StatusOr.Error(message = "解析出错！", failure = Failure.BAD_REQUEST)
                        }
                    } else {
                        StatusOr.Success(response.body<FullSearchSelectorResp>(), headers)
                    }
                }

                // Each listed non-OK status maps to a fixed Failure kind; any other code,
                // including 5xx or a 2xx other than 200, falls to CLIENT_ERROR with the number in
                // the message, e.g. 500 gives "客户端异常:500".
                HttpStatusCode.BadRequest -> StatusOr.Error(message = "请求异常！", failure = Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    // The device code, URL, status and body are logged first, while the body can
                    // still be read.
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // onUnauthorized runs on the Main dispatcher, so it executes on the main
                    // thread; the caller still gets an UNAUTHORIZED Error after it returns.
                    withContext(Dispatchers.Main){ client.onUnauthorized() }
                    StatusOr.Error(message = "用户身份未认证！", failure = Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> StatusOr.Error(message = "请求拒绝！", failure = Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error(message = "请求资源未被找到！", failure = Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error(message = "请求超时！", failure = Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(message = "请求的实体过大,拒绝请求！", failure = Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(message = "客户端请求的范围无效！", failure = Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error(message = "客户端异常:${response.status.value}", failure = Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Reached by failures in sending, in reading the body for logging or on 401, and in
            // ktor's JSON body conversion.
            client.dealHttpException(e, url)
        }
    }

    /**
     * 搜索
     * @param productAddress 基础地址
     * @param fullSearchReq 搜索条件
     */
    suspend fun getAppFullSearch(productAddress: String, fullSearchReq: AppFullSearchReq?) : StatusOr<AppFullSearchResp> {
        val url = "$productAddress/NGSearch/FullSearch/DoSearch"
        return try {
            val response: HttpResponse = client.getHttpClient(true).post(url) {
                contentType(ContentType.Application.FormUrlEncoded)
                // With a null fullSearchReq no body is set and nothing is logged, so the POST goes
                // out with the form content type and an empty body.
                fullSearchReq?.let {
                    if (contentType() == ContentType.Application.FormUrlEncoded) {
                        // Serialises the request through DynamicLookupSerializer; jsonObject then
                        // requires a JSON object, and any other shape throws into the outer catch.
                        val json = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), fullSearchReq)
                        val parametersBuilder = ParametersBuilder()
                        // Each top-level field becomes one form field, e.g.
                        // {"keyword":"abc","page":2,"types":["a","b"]} yields keyword=abc, page=2
                        // and types=["a","b"].
                        json.jsonObject.forEach { (key, jsonElement) ->
                            if (jsonElement is JsonPrimitive) {
                                // content drops the quotes of a string, so "abc" is sent as abc; a
                                // JsonNull, if defaultJson emits one, is a primitive whose content
                                // is the text null.
                                parametersBuilder.append(key, jsonElement.content) // 直接使用 jsonElement.content
                            } else {
                                // Nested objects and arrays are sent as compact JSON text within a
                                // single field.
                                parametersBuilder.append(key, jsonElement.toString()) // 其他情况，使用 toString()
                            }
                        }
                        // FormDataContent url-encodes the built parameters into the request body.
                        setBody(FormDataContent(parametersBuilder.build()))
                    } else {
                        setBody(fullSearchReq)
                    }
                    if (NGLog.isDebug()) {
                        // Logs the request encoded as one JSON object, not the form fields
                        // actually sent.
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(fullSearchReq)}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>().apply { response.headers.forEach { name, values -> this[name] = values } }
                    // Decoding and status mapping follow getAppFullSearchSelector, targeting
                    // AppFullSearchResp.
                    if (response.contentType() != ContentType.Application.Json) {
                        val body = response.body<String>()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<AppFullSearchResp>(body), headers)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            StatusOr.Error(message = "解析出错！", failure = Failure.BAD_REQUEST)
                        }
                    } else {
                        StatusOr.Success(response.body<AppFullSearchResp>(), headers)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error(message = "请求异常！", failure = Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main){ client.onUnauthorized() }
                    StatusOr.Error(message = "用户身份未认证！", failure = Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> StatusOr.Error(message = "请求拒绝！", failure = Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error(message = "请求资源未被找到！", failure = Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error(message = "请求超时！", failure = Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(message = "请求的实体过大,拒绝请求！", failure = Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(message = "客户端请求的范围无效！", failure = Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error(message = "客户端异常:${response.status.value}", failure = Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Same exception routing as the selector call, tagged with the DoSearch URL.
            client.dealHttpException(e, url)
        }
    }

    //书签
    suspend fun makeBookmark(productAddress: String, id: String, sort: String, flag: Int) : StatusOr<MakeBookmarkResp> {
        // Built the same way as the other two URLs, so the same rule on a trailing slash in
        // productAddress applies.
        val url = "$productAddress/NGSearch/FullSearch/Bookmark"
        return try {
            // Building MakeBookmarkReq inside the try means any exception from it also goes
            // through dealHttpException.
            val fullSearchReq = MakeBookmarkReq(id, sort, flag)
            val response: HttpResponse = client.getHttpClient(true).post(url) {
                contentType(ContentType.Application.FormUrlEncoded)
                // The bookmark request is never null here, so unlike the search call a form body
                // is always set.
                fullSearchReq.let {
                    if (contentType() == ContentType.Application.FormUrlEncoded) {
                        // Same flattening as getAppFullSearch: each serialised field of
                        // MakeBookmarkReq becomes a form field, so an Int flag of 1 is sent as the
                        // text 1.
                        val json = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), fullSearchReq)
                        val parametersBuilder = ParametersBuilder()
                        json.jsonObject.forEach { (key, jsonElement) ->
                            if (jsonElement is JsonPrimitive) {
                                parametersBuilder.append(key, jsonElement.content) // 直接使用 jsonElement.content
                            } else {
                                parametersBuilder.append(key, jsonElement.toString()) // 其他情况，使用 toString()
                            }
                        }
                        setBody(FormDataContent(parametersBuilder.build()))
                    } else {
                        setBody(fullSearchReq)
                    }
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(fullSearchReq)}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>().apply { response.headers.forEach { name, values -> this[name] = values } }
                    // Header copying and body decoding follow the rules of the other two calls,
                    // targeting MakeBookmarkResp.
                    if (response.contentType() != ContentType.Application.Json) {
                        val body = response.body<String>()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString<MakeBookmarkResp>(body), headers)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            StatusOr.Error(message = "解析出错！", failure = Failure.BAD_REQUEST)
                        }
                    } else {
                        StatusOr.Success(response.body<MakeBookmarkResp>(), headers)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error(message = "请求异常！", failure = Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // As in the other calls, the main-thread unauthorized callback completes
                    // before the UNAUTHORIZED Error is returned.
                    withContext(Dispatchers.Main){ client.onUnauthorized() }
                    StatusOr.Error(message = "用户身份未认证！", failure = Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> StatusOr.Error(message = "请求拒绝！", failure = Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> StatusOr.Error(message = "请求资源未被找到！", failure = Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> StatusOr.Error(message = "请求超时！", failure = Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(message = "请求的实体过大,拒绝请求！", failure = Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(message = "客户端请求的范围无效！", failure = Failure.RANG_NOT_SATISFIABLE)
                else -> StatusOr.Error(message = "客户端异常:${response.status.value}", failure = Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Same exception routing, tagged with the Bookmark URL.
            client.dealHttpException(e, url)
        }
    }
}
