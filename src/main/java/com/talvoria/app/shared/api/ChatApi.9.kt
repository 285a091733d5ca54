package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatGroupAllSendReadRequest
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
import io.ktor.util.toMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

class ChatApi(private val client: Client) {

    /**
     * 全部已读
     */
    suspend fun groupChatSendAllRead(
        productAddress: String,
        groupAllSendReadRequest: ChatGroupAllSendReadRequest?
    ): StatusOr<String> {
        val url = "$productAddress/netcall/plugins/chinagroup/sendallread"
        val httpClient = client.getHttpClient(true)
        return try {
            val response = httpClient.post(url) {
                contentType(ContentType.Application.Json)
                groupAllSendReadRequest?.let {
                    setBody(it)
                    if (NGLog.isDebug) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(it)}")
                    }
                }
            }

            if (NGLog.isDebug) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }

            return when (response.status) {
                HttpStatusCode.OK -> {
                    StatusOr.Success(response.body(), response.headers.toMap())
                }
                HttpStatusCode.Unauthorized -> {
                    //认证失败, 用户身份未验证
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // 转成主线程
                    withContext(Dispatchers.Main){
                        client.notifyUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    //请求的参数错误
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Forbidden -> {
                    //请求被拒绝
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound -> {
                    //请求的资源未被找到
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    //请求超时
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    //请求的实体过大,拒绝请求
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    //客户端请求的范围无效
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }
}
