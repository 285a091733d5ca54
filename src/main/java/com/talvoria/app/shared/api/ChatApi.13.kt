package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatRecordResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ChatApi(private val client: Client) {
    suspend fun getAppOfflineMsg(productAddress: String, params: Map<String, Any?>): StatusOr<ChatRecordResponse> {
        val url = productAddress + "/netcall/plugins/chinagroup/getappmsg"
        try {
            val result = client.getHttpClient(true)
                .config(httpClientConfig())
                .request {
                    url(url)
                    method = HttpMethod.Get
                    params.forEach { (key, value) ->
                        parameter(key, value)
                    }
                }
            if (NGLog.isDebug())
                NGLog.debug("Client", "${result.call.request.url} response=${result.call.body<String>()}")
            when (result.status) {
                HttpStatusCode.OK -> {
                    val map = mutableMapOf<String, List<String>>()
                    result.headers.forEach(handleHttpResponseHeaders(map))
                    return if (result.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(result.call.body<ChatRecordResponse>(), map)
                    } else {
                        val body = result.call.body<String>()
                        try {
                            val data = defaultJson.decodeFromString<ChatRecordResponse>(body)
                            StatusOr.Success(data, map)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.BadRequest -> return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${result.call.request.url} status=${result.status} response=${result.call.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseLog(client)
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> return StatusOr.Error("客户端异常:${result.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }
}
