package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

class ChatApi(private val client: Client) {

    /**
     * 调用 leavechinagroup 接口，返回响应文本
     */
    suspend fun userExit(
        productAddress: String,
        req: Map<String, Any>,
    ): StatusOr<String> {
        val clientUrl = productAddress + "/netcall/plugins/chinagroup/leavechinagroup?"
        val httpClient = client.getHttpClient(true).config(httpClientConfig(null))
        var isUnauthorized = false
        try {
            val statement = httpClient.prepareGet {
                url(clientUrl)
                for (item in req) {
                    parameter(item.key, item.value)
                }
            }
            val response = statement.execute().let {
                if (NGLog.isDebug()) {
                    val body = it.body<String>()
                    NGLog.debug("Client", "${it.request.url} response=$body")
                }
                when (it.status) {
                    HttpStatusCode.OK -> {
                        val header = mutableMapOf<String, List<String>>()
                        it.headers.forEach(headerCopier(header))
                        val body = it.body<String>()
                        return@let if (it.contentType() == ContentType.Application.Json) {
                            StatusOr.Success(body, header)
                        } else {
                            try {
                                if (String::class != String::class) {
                                    StatusOr.Success(
                                        defaultJson.decodeFromString(
                                            defaultJson.serializersModule.serializer(),
                                            body
                                        ), header
                                    )
                                } else {
                                    StatusOr.Success(body, header)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }

                    HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)

                    HttpStatusCode.Unauthorized -> {
                        client.logger
                            .info(
                                "deviceId=${client.deviceInfoDao.deviceCode} url=${it.request.url} status=${it.status} response=${
                                    it.body<String>()
                                }"
                            )
                        isUnauthorized = true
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
                        "客户端异常:${it.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
            if (isUnauthorized) {
                withContext(Dispatchers.Main) {
                    refreshAfterUnauthorized(client)
                }
            }
            return response
        } catch (e: Exception) {
            return client.dealHttpException(e, clientUrl)
        }
    }

}
