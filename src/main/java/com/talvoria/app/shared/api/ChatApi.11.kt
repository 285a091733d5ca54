package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

class ChatApi(private val client: Client) {

    private suspend inline fun <reified T : Any> post(
        productAddress: String,
        uri: String,
        request: T?,
        openInterceptor: Boolean = true,
        contentType: ContentType = ContentType.Application.Json
    ): StatusOr<ChatCommonResp> {
        val url = productAddress + uri
        val clientThirdParty = client.getHttpClient(openInterceptor)
        val resp = try {
            clientThirdParty.post(url) {
                method = HttpMethod.Post
                contentType(contentType)
                if (request != null) {
                    // 表单提交时把请求对象的各字段转成表单参数
                    if (contentType == ContentType.Application.FormUrlEncoded) {
                        val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject
                        setBody(FormDataContent(Parameters.build {
                            for (key in jsonObject.keys) {
                                jsonObject[key]?.let { element ->
                                    if (element is JsonPrimitive) {
                                        append(key, element.content)
                                    } else {
                                        append(key, element.toString())
                                    }
                                }
                            }
                        }))
                    } else if (contentType != ContentType.Application.Json && contentType != ContentType.Text.Xml) {
                        setBody(request)
                    } else {
                        setBody(request)
                    }
                    if (NGLog.isDebug()) NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<T>(), request)}")
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }

        try {
            if (NGLog.isDebug()) NGLog.debug("Client", "${resp.request.url} response=${resp.body<String>()}")
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }

        try {
            return when (resp.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    resp.headers.forEach { name, values -> headers[name] = values }
                    // 非 JSON 类型的响应先按字符串读取，再解析
                    if (resp.contentType() != ContentType.Application.Json) {
                        val body = resp.body<String>()
                        return try {
                            StatusOr.Success(defaultJson.decodeFromString<ChatCommonResp>(body), headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                    StatusOr.Success(resp.body<ChatCommonResp>(), headers)
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info( "deviceId=${client.deviceInfoDao.deviceCode} url=${resp.request.url} status=${resp.status} response=${resp.body<String>()}")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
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
                    return StatusOr.Error("客户端异常:${resp.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

    suspend fun addShareFile(productAddress: String, request: ShareFileBeanRequest?) =
        post(productAddress, "/netcall/plugins/chinagroup/addfilerecord", request)
}
