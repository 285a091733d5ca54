package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

class ChatApi(private val client: Client) {

    suspend fun confirmAppOfflineMsgState(productAddress: String, params: Map<String, Any?>): StatusOr<ChatCommonResp> {
        var urlPath: String = productAddress + "/netcall/plugins/chinagroup/getappmsg"

        var res: StatusOr<ChatCommonResp>? = null

        try {
            val response = client.getHttpClient(true).config(Client.getHttpClientConfig()).request {
                method = HttpMethod.Get
                url(urlPath)
                params.forEach {
                    parameter(it.key, it.value)
                }
            }
            if(NGLog.isDebug()){
                val body = response.body<String>()
                NGLog.debug("Client","${response.request.url} response=${body}")
            }
            when(response.status){
                HttpStatusCode.OK ->
                    kotlin.run {
                    val map = mutableMapOf<String, MutableList<String>>()
                    response.headers.forEach(Client.handleHttpResponse2(map))
                    if(response.contentType() == ContentType.Application.Json){
                        val typedSuccess = response.body<ChatCommonResp>()
                        res =  StatusOr.Success(typedSuccess, map)
                    }else{
                        val body = response.body<String>()
                        res =  parseBody(body,map)
                    }
                }
                HttpStatusCode.BadRequest->{
                    res =  StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized->{
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // Notify the client on the main thread that authentication has failed
                    withContext(Dispatchers.Main) {
                        Client.handleHttpResponse3(client)
                    }
                    res =  StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden->{
                    res =  StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound->{
                    res =  StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout->{
                    res =  StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    res =  StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable-> {
                    res =  StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    res =  StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch(ex: Exception){
            res =  client.dealHttpException<ChatCommonResp>(ex, urlPath)
        }
        return res!!
    }

    private suspend fun  parseBody(body: String,map:MutableMap<String,MutableList<String>>): StatusOr<ChatCommonResp> {
        // 判断如果就是String，就直接放，否则就解析为对应的Type
        var res: StatusOr<ChatCommonResp>? = null
        try {
            if(ChatCommonResp::class == String::class) {
                val typedSuccess = body as ChatCommonResp
                res =  StatusOr.Success(typedSuccess, map)
            } else {
                val serializer = defaultJson.serializersModule.serializer<ChatCommonResp>()

                val typedFailure = defaultJson.decodeFromString(serializer, body)
                res =  StatusOr.Success(typedFailure, map)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            res = StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
        }
        return res!!
    }
}
