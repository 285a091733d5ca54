package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatGroupUpdateResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

class ChatApi constructor(
    private val client: Client,
) {

    /**
     * 获取群正确名称列表
     * @param productAddress 服务地址
     * @param req 请求参数
     */
    suspend fun queryGroupNameList(
        productAddress: String,
        req: Map<String, Any>
    ): StatusOr<ChatGroupUpdateResp> {
        val url = productAddress + "/netcall/plugins/chinagroup/getupdateinfo"
        val httpClient = client.getHttpClient(true).config { }
        return try {
            val response = httpClient.get {
                url(url)
                req.forEach { (k, v) -> parameter(k, v) }
            }
            if (NGLog.isDebug) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }

            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, Any?>()
                    response.headers.forEach { key, values -> headers[key] = values }// 响应头处理
                    if (response.contentType() != ContentType.Application.Json) {
                        val text = response.body<String>()
                        try {
                            StatusOr.Success(
                                defaultJson.decodeFromString<ChatGroupUpdateResp>(text),
                                headers
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！",Failure.BAD_REQUEST)
                        }
                    } else StatusOr.Success(response.body<ChatGroupUpdateResp>(), headers)
                }

                HttpStatusCode.BadRequest -> { // 400
                    StatusOr.Error("请求异常！",Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> { // 401 用户身份未认证
                    client.logger.info(
                        "deviceId=${client.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}"
                    )
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error(
                        "用户身份未认证！",Failure.UNAUTHORIZED
                    )
                }

                HttpStatusCode.Forbidden -> { // 403
                    StatusOr.Error("请求拒绝！",Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> { // 404
                    StatusOr.Error("请求资源未被找到！",Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> { // 408
                    StatusOr.Error("请求超时！",Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> { // 413
                    StatusOr.Error("请求的实体过大,拒绝请求！",Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> { // 416
                    StatusOr.Error("客户端请求的范围无效！",Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}",Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }
}
