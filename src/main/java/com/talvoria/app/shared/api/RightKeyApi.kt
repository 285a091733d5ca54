/*
 * Sends a rights query to a product server's menu-rights endpoint and turns the HTTP reply into a
 * StatusOr result. RightKeyApi gets a Ktor client, a logger and exception mapping from the shared
 * Client it is given. A 200 reply is decoded as SUPResponse<JsonObject> together with the response
 * headers. Known error statuses map to matching Failure codes with fixed messages, a 401 also
 * triggers handleHttpResponseBlock, and any thrown exception is passed to the client's
 * dealHttpException.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.handleHttpResponseBlock
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.GetHasRightRequest
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class RightKeyApi(
    private val httpClient: Client,
) {
    suspend fun getHasRights(productAddress:String,getHasRightRequest: GetHasRightRequest?): StatusOr<SUPResponse<JsonObject>> {
        // productAddress is joined to the path as is, so a trailing slash on it gives a doubled
        // slash in the URL.
        val url = productAddress + "/rest/Api/SupRights/UserFuncRight/HasMenuRights"
        val client = httpClient.getHttpClient(true)
        try {
            // A null request still sends a POST with a JSON content type, just with no body.
            val response = if (getHasRightRequest != null) {
                client.post(url){
                    method = HttpMethod.Post
                    contentType(ContentType.Application.Json)
                    setBody(getHasRightRequest)
                    // The request is encoded a second time only for this log line, so that cost is
                    // paid only when debug logging is on.
                    if (NGLog.isDebug()) {
                        NGLog.debug(
                            "Client",
                            "post [$url] body = ${defaultJson.encodeToString(serializer<GetHasRightRequest>(), getHasRightRequest)}"
                        )
                    }
                }
            } else {
                client.post(url){
                    method = HttpMethod.Post
                    contentType(ContentType.Application.Json)
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // Headers are copied into a plain map so the success result carries each
                    // header name with all of its values.
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { t, u -> headers[t] = u }
                    // Ktor's ContentType equality also compares parameters, so a JSON type with a
                    // charset does not match here and takes the text branch, which decodes the
                    // same payload with defaultJson.
                    if (response.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(
                            response.body<SUPResponse<JsonObject>>(),
                            headers
                        )
                    } else {
                        val text = response.body<String>()
                        try {
                            StatusOr.Success(
                                defaultJson.decodeFromString<SUPResponse<JsonObject>>(text),
                                headers
                            )
                        } catch (e: Exception) {
                            // A decode failure here returns BAD_REQUEST with a parse-error message
                            // instead of reaching the outer catch.
                            e.printStackTrace()
                            return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    // Before reporting UNAUTHORIZED, the device code, URL, status and body are
                    // logged, and the block built by handleHttpResponseBlock runs on the main
                    // dispatcher and finishes first.
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main,handleHttpResponseBlock(httpClient))
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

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

                else -> StatusOr.Error(
                    "客户端异常:${response.status.value}",
                    Failure.CLIENT_ERROR
                )
            }
        } catch (e: Exception) {
            // Network or decoding exceptions thrown above, other than the parse failure already
            // caught, are mapped together with the URL.
            return httpClient.dealHttpException(e,url)
        }
    }
}
