package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ChatApi(private val client: Client) {
    suspend fun delShareFile(
        productAddress: String,
        map: Map<String, Any?>
    ): StatusOr<ChatCommonResp> {
        val url = "$productAddress/netcall/plugins/chinagroup/delfilerecord"

        val httpClient = client.getHttpClient(true).config(httpClientConfig(null))
        val response: HttpResponse =  try {
            httpClient.get(url) {
                method = HttpMethod.Get
                map.forEach {
                    parameter(it.key, it.value)
                }
            }
        }catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
        try {
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when(response.status) {
                HttpStatusCode.OK -> {
                    val headerMap = mutableMapOf<String, Any?>()
                    response.headers.forEach(handleHttpResponseHeaders(headerMap))
                    when (response.contentType()) {
                        ContentType.Application.Json -> {
                            return StatusOr.Success(response.body<ChatCommonResp>(), headerMap)
                        }
                        else -> {
                            val jsonStr = response.body<String>()
                            return try {
                                StatusOr.Success(defaultJson.decodeFromString<ChatCommonResp>(jsonStr), headerMap)
                            }catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }
                }
                HttpStatusCode.BadRequest -> return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseMain(client)
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> return StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        }catch (e: Exception){
            return client.dealHttpException(e, url)
        }
    }
}
