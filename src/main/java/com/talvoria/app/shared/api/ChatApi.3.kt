package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer

class ChatApi (private val client:Client) {

    /**
     * 修改群名字
     */
    suspend fun modifyGroupName(productAddress: String, req: ModifyGroupNameReq?):StatusOr<ChatCommonResp>{
        val url = "$productAddress/netcall/plugins/chinagroup/setname"
        val httpClient = client.getHttpClient(true)
        try {
            val response = httpClient.post(url) {
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
                if (req != null) {
                    setBody(req)
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<ModifyGroupNameReq>(), req)}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when{
                response.status == HttpStatusCode.OK->{
                    kotlin.run {
                        val map = LinkedHashMap<String,List<String>>()
                        response.headers.forEach { k, v ->
                            kotlin.run {
                                map[k] = v
                            }
                        }
                        if (response.contentType() != ContentType.Application.Json){
                            val responseResult = response.body<String>()
                            try {
                                val resp = defaultJson.decodeFromString<ChatCommonResp>(responseResult)
                                return StatusOr.Success(resp,map)
                            }catch (e:Exception){
                                e.printStackTrace()
                                return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }else{
                            val resp = response.body<ChatCommonResp>()
                            return StatusOr.Success(resp,map)
                        }
                    }
                }

                response.status == HttpStatusCode.BadRequest->{
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                response.status == HttpStatusCode.Unauthorized->{
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // follow-up handling of the unauthorized state runs on the main dispatcher
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                response.status == HttpStatusCode.Forbidden->{
                    //服务器理解请求客户端的请求，但是拒绝执行此请求
                    return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                response.status == HttpStatusCode.NotFound->{
                    //请求资源未被找到，但没有声明这个没有被找到是暂时的还是永久的。
                    return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                response.status == HttpStatusCode.RequestTimeout->{
                    return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                response.status == HttpStatusCode.PayloadTooLarge->{
                    //请求的实体过大，超过服务器愿意或能够处理的范围。
                    return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                response.status == HttpStatusCode.RequestedRangeNotSatisfiable->{
                    //客户端请求的范围无效
                    return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else->{
                    return StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        }catch (e:Exception){
            return client.dealHttpException<ChatCommonResp>(e,url)
        }
    }


}
