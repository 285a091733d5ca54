package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ModuleSetResponse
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

class ModuleServerApi(private val httpClient: Client) {
    suspend fun getModuleSet(
        productAddress: String,
        timestamp: String = ""
    ): StatusOr<ModuleSetResponse> {
        val url: String = productAddress + "/rest/SUP/AppModuleSet/GetAppModuleSet?"
        val params: MutableMap<String, String> = mutableMapOf()
        params["timeSpan"] = timestamp
        val client = httpClient.getHttpClient(true).config { }
        return try {
            val httpResponse: HttpResponse = client
                .get(url) {
                    method = HttpMethod.Get
                    params.forEach { parameter(it.key, it.value) }
                }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${httpResponse.request.url} response=${httpResponse.body<String>()}")
            }

            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    val headers: MutableMap<String, List<String>> = mutableMapOf()
                    httpResponse.headers.forEach { s, list -> headers[s] = list }

                    if (httpResponse.contentType() == ContentType.Application.Json) {
                        val response = httpResponse.body<ModuleSetResponse>()
                        StatusOr.Success(response, headers)
                    } else {
                        val bodyString = httpResponse.body<String>()
                        try {
                            val response = when (ModuleSetResponse::class) {
                                String::class -> bodyString as ModuleSetResponse
                                else -> defaultJson.decodeFromString<ModuleSetResponse>(bodyString)
                            }
                            StatusOr.Success(response, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized -> {
                    val text = httpResponse.body<String>()
                    httpClient.logger.info("deviceId=${httpClient.deviceInfoDao.getDeviceCode()} url=${httpResponse.request.url} status=${httpResponse.status} response=$text")
                    withContext(Dispatchers.Main) { httpClient.onUnauthorized() }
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
                    StatusOr.Error("客户端异常:${httpResponse.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return httpClient.dealHttpException(e, url)
        }
    }

    /** 有未读事项的模块编码（以逗号分隔） */
    suspend fun getUnReadModuleIds(productAddress: String): StatusOr<String> =
        httpClient.get("$productAddress/rest/api/UC/AppService/GetUnReadModuleIds")

    /** 各模块的未读事项数：模块编码 -> 未读数 */
    suspend fun getModuleUnReadCount(productAddress: String, ids: String): StatusOr<Map<String, Int>> =
        httpClient.get("$productAddress/rest/api/UC/AppService/GetModuleUnReadCount", mapOf("ids" to ids))
}
