package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatGroupMoveOutUserRequest
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Chat API. groupUserMoveOutMember posts the request, reads the HTTP response
 * and maps the status and body to a StatusOr.
 */
class ChatApi(
    private val client: Client,
) {
    suspend fun groupUserMoveOutMember(productAddress: String, req: ChatGroupMoveOutUserRequest?): StatusOr<String> {
        val url = "$productAddress/netcall/plugins/chinagroup/moveoutchinagroup"
        val contentType = ContentType.Application.Json
        return try {
            val statement = client.getHttpClient(true).prepareRequest {
                url(url)
                method = HttpMethod.Post
                contentType(contentType)
                if (req != null) {
                    if (contentType == ContentType.Application.FormUrlEncoded) {
                        val reqJson = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), req).jsonObject
                        setBody(FormDataContent(Parameters.build {
                            reqJson.forEach {
                                it.value?.let { value ->
                                    if (value is JsonPrimitive) append(it.key, value.content)
                                    else append(it.key, value.toString())
                                }
                            }
                        }))
                    } else if (contentType == ContentType.Application.Json || contentType == ContentType.Text.Xml) {
                        setBody(req)
                    } else {
                        setBody(req)
                    }
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(req)}")
                    }
                }
                this.method = HttpMethod.Post
            }
            var strResponse: String
            val response = statement.execute()
            if (NGLog.isDebug()) {
                strResponse = response.body()
                NGLog.debug("Client", "${response.call.request.url} response=$strResponse")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = LinkedHashMap<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    StatusOr.Success(response.body<String>(), headers)
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    strResponse = response.body()
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=$strResponse")
                    withContext(Dispatchers.Main) {
                        client.refreshTokenProvider.handleHttpResponse(null)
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
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }
}
