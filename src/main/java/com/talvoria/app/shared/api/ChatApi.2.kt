package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

class ChatApi(private val client: Client) {

    /** 创建群 */
    suspend fun createGroupChat(productAddress: String, createGroupReq: CreateGroupReq?): StatusOr<ChatCommonResp> {
        val url = "$productAddress/netcall/plugins/chinagroup/create"
        val response: HttpResponse
        try {
            val httpClient = client.getHttpClient(true)

            // 拼接请求
            val setUpRequest = fun HttpRequestBuilder.() {
                //设置URL
                url(url)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
                //设置请求参数
                createGroupReq?.let {
                    setBody(it)
                    if (NGLog.isDebug())
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(it)}")
                }

            }

            response = httpClient.post(setUpRequest)
        } catch (ex: Exception) {
            return client.dealHttpException(ex, url)
        }

        try {
            if (NGLog.isDebug())
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
        val typeMap = response.status
        var headerMap: MutableMap<String, List<String>> = LinkedHashMap()
        return try {
            when (typeMap) {
                HttpStatusCode.OK -> {
                    response.headers.forEach { str, list ->
                        headerMap[str] = list
                    }
                    if (response.contentType() != ContentType.Application.Json) {
                        //非JSON响应，先读取字符串再解析
                        val bodyStr = response.body<String>()
                        parseBody(bodyStr, headerMap)
                    } else {
                        val resp: ChatCommonResp = response.body()
                        StatusOr.Success(resp, headerMap)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error(
                    "请求异常！", Failure.BAD_REQUEST
                )

                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) { client.causeByToken() }
                    StatusOr.Error(
                        "用户身份未认证！", Failure.UNAUTHORIZED
                    )
                }

                HttpStatusCode.Forbidden -> StatusOr.Error(
                    "请求拒绝！", Failure.FORBIDDEN
                )

                HttpStatusCode.NotFound -> StatusOr.Error(
                    "请求资源未被找到！", Failure.NOT_FOUND
                )

                HttpStatusCode.RequestTimeout -> StatusOr.Error(
                    "请求超时！", Failure.TIME_OUT
                )

                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE
                )

                else -> StatusOr.Error(
                    "客户端异常:${response.status.value}", Failure.CLIENT_ERROR
                )
            }
        } catch (ex: Exception) {
            client.dealHttpException(ex, url)
        }
    }

    private fun parseBody(
        bodyStr: String, headerMap: MutableMap<String, List<String>>,
    ): StatusOr<ChatCommonResp> {
        return try {
            val resp = defaultJson.decodeFromString(
                ChatCommonResp.serializer(),
                bodyStr
            )
            StatusOr.Success(resp, headerMap)
        } catch (e: Exception) {
            e.printStackTrace()
            StatusOr.Error(
                "解析出错！",
                Failure.BAD_REQUEST
            )
        }
    }

}
