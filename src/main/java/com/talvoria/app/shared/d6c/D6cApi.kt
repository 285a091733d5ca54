/*
 * Sends a meeting status update to a product server and turns the HTTP reply into a StatusOr
 * result. The request, if given, is posted as JSON through the shared Client, and request and
 * response bodies are logged only when debug logging is on. A 200 reply is decoded into
 * MeetingStatusResponse with its headers copied. Other listed statuses become typed errors, and a
 * 401 also runs the client's unauthorized handler on the main dispatcher.
 */
package com.talvoria.app.shared.d6c

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent

class D6cApi constructor(private val httpClient: Client) : KoinComponent {

    suspend fun updateAppMeetingStatus(productAddress: String, request: MeetingStatusRequest?): StatusOr<MeetingStatusResponse> {
        val url = "$productAddress/dcs/biz/conference/updateAPPStatus"
        return try {
            val response = httpClient.getHttpClient(true).post(url) {
                    contentType(ContentType.Application.Json)
                    // With a null request the POST still goes out with a JSON content type but no
                    // body.
                    if (request != null) {
                        setBody(request)
                        if (NGLog.isDebug()) {
                            NGLog.debug("Client", "post [$url] body = " + defaultJson.encodeToString(serializer<MeetingStatusRequest>(), request))
                        }
                    }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            if (response.status == HttpStatusCode.OK) {
                val responseHeaders = mutableMapOf<String, List<String>>()
                // Copying into a plain map keeps every value per header name, so two Set-Cookie
                // lines stay one two-element list.
                response.headers.forEach { key, value -> responseHeaders[key] = value }
                // This matches by equality, so a JSON type carrying parameters such as a charset
                // goes to the text branch below.
                when (response.contentType()) {
                    ContentType.Application.Json -> {
                        StatusOr.Success(response.body<MeetingStatusResponse>(), responseHeaders)
                    }
                    else -> {
                        // Non-JSON content type: read as text and decode manually
                        val text = response.body<String>()
                        try {
                            StatusOr.Success(defaultJson.decodeFromString(defaultJson.serializersModule.serializer<MeetingStatusResponse>(), text), responseHeaders)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
            } else if (response.status == HttpStatusCode.BadRequest) {
                StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
            } else if (response.status == HttpStatusCode.Unauthorized) {
                httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                // The handler runs on the main dispatcher and finishes before the error result is
                // returned.
                withContext(Dispatchers.Main) {
                    httpClient.onUnauthorized()
                }
                StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
            } else if (response.status == HttpStatusCode.Forbidden) {
                StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
            } else if (response.status == HttpStatusCode.NotFound) {
                StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
            } else if (response.status == HttpStatusCode.RequestTimeout) {
                StatusOr.Error("请求超时！", Failure.TIME_OUT)
            } else if (response.status == HttpStatusCode.PayloadTooLarge) {
                StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
            } else if (response.status == HttpStatusCode.RequestedRangeNotSatisfiable) {
                StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
            } else {
                // Any unlisted status, such as 500, yields CLIENT_ERROR with the numeric code
                // appended to the message.
                StatusOr.Error("客户端异常:" + response.status.value, Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            // Failures in sending, reading the body or the 401 handler all end here, and the
            // handler's result is returned.
            httpClient.dealHttpException(e, url)
        }
    }
}
