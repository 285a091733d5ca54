package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatGroupInfoResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ChatApi constructor(
    private val client: Client,
) {

    /**
     * 获取群聊信息
     * @param productAddress 请求的基础地址
     * @param req 请求参数
     */
    suspend fun queryGroupInfo(
        productAddress: String,
        req: Map<String, Any>,
    ): StatusOr<ChatGroupInfoResp> {
        val url = productAddress + "/netcall/plugins/chinagroup/getinfo"
        val httpClient = client.getHttpClient(true).config { }
        try {
            val response = httpClient.get(url) {
                method = HttpMethod.Get
                req.forEach { (key, value) -> parameter(key, value) }
            }
            if (NGLog.isDebug) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, list -> headers[key] = list }
                    if (response.contentType() == ContentType.Application.Json) {
                        return StatusOr.Success(response.body<ChatGroupInfoResp>(), headers)
                    } else {
                        val json = response.body<String>()
                        try {
                            return StatusOr.Success(
                                if (ChatGroupInfoResp::class == String::class) {
                                    json as ChatGroupInfoResp
                                } else {
                                    defaultJson.decodeFromString<ChatGroupInfoResp>(json)
                                },
                                headers
                            )
                        } catch (e: Exception) {
                            // Json异常
                            e.printStackTrace()
                            return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.BadRequest -> return StatusOr.Error(
                    "请求异常！",
                    Failure.BAD_REQUEST
                )

                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error(
                    "请求资源未被找到！",
                    Failure.NOT_FOUND
                )

                HttpStatusCode.RequestTimeout -> return StatusOr.Error(
                    "请求超时！",
                    Failure.TIME_OUT
                )

                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )

                else -> return StatusOr.Error(
                    "客户端异常:${response.status.value}",
                    Failure.CLIENT_ERROR
                )
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

}
