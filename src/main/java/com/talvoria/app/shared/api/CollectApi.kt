/*
 * Sends "add to collection" requests to a server. A chat message goes as form-url-encoded fields,
 * a file goes through Client.upload with the request fields as parameters, and an attachment puts
 * its fields in the query string. The two non-upload calls share one flow: post, optionally log,
 * then turn an HTTP 200 into StatusOr.Success carrying the decoded CollectionAddResponse and a
 * copy of the response headers. Other statuses map to Failure codes, and a 401 first fires
 * client.onUnauthorized on the Main dispatcher. Thrown exceptions go to client.dealHttpException
 * with the URL.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CollectAddAttachRequest
import com.talvoria.app.shared.api.requset.CollectAddRequest
import com.talvoria.app.shared.api.response.CollectionAddResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import com.talvoria.app.shared.jsplugin.EmptyRequest

import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.encodeURLParameter
import io.ktor.utils.io.core.ByteReadPacket

import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Holds only the injected Client. Every call builds its own URL by joining productAddress and the
 * sub-path with no separator, so a productAddress ending in a slash yields a double slash.
 */
class CollectApi(private val client: Client) {

    /**
     * Returns Success only when the status is exactly 200. Any other status, or an exception,
     * comes back as StatusOr.Error.
     */
    suspend fun collectAddChatMessage(
        productAddress: String,
        request: CollectAddRequest
    ): StatusOr<CollectionAddResponse> {
        val subUrl = "/rest/api/attachment/Coll/Add"
        val url = "$productAddress$subUrl"
        val httpClient = client.getHttpClient(true)
        return try {
            val response = httpClient
                .post(url) {
                    contentType(ContentType.Application.FormUrlEncoded)
                    setBody(FormDataContent(Parameters.build {
                        val requestJson =
                            defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject
                        requestJson.forEach { (key, value) ->
                            value.let {
                                // Primitives send their raw content, so the string "abc" is sent
                                // as abc and not as "abc" with quotes. Nested objects and arrays
                                // are sent as their JSON text. An encoded null is a JsonPrimitive
                                // whose content is the word null, so that word is sent.
                                append(key, if (it is JsonPrimitive) it.content else it.toString())
                            }
                        }
                    }))
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = " + defaultJson.encodeToString(serializer<CollectAddRequest>(), request))
                    }
                }
            // The body is read as text here only in debug mode. The branches below read it again.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=" + response.body<String>())
            }
            // Only an exact 200 counts as success. A 201 or a 500 falls to the else branch of the
            // status mapping and yields CLIENT_ERROR with the message "客户端异常:201" or "客户端异常:500".
            if (response.status == HttpStatusCode.OK) {
                // The headers are copied in the order the response iterates them, and each name
                // keeps the full list of its values.
                val headMap = LinkedHashMap<String, List<String>>()
                response.headers.forEach { key, value ->
                    headMap.put(key, value)
                }
                // Any content type that does not equal ContentType.Application.Json, including a
                // missing one, takes the else branch. That branch decodes the body text with
                // defaultJson.
                when (response.contentType()) {
                    ContentType.Application.Json -> {
                        val result: CollectionAddResponse = response.body<CollectionAddResponse>()
                        return StatusOr.Success(result, headMap)
                    }

                    else -> {
                        val bodyString: String = response.body<String>()
                        return parseChatBody(bodyString,headMap);
                    }
                }
            } else {
                when (response.status) {
                    // This mapping is a plain expression, so its value is the try's result and is
                    // returned from the method.
                    HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                    HttpStatusCode.Unauthorized -> {
                        client.logger.info(
                            "deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=" +
                                    response.body<String>()
                        )
                        //说明token过期 callback!!
                        withContext(Dispatchers.Main) {
                            // The callback runs and finishes before the UNAUTHORIZED error is
                            // returned to the caller.
                            client.onUnauthorized()
                        }

                        StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                    }

                    HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                    HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                    HttpStatusCode.RequestTimeout -> StatusOr.Error(
                        "请求超时！",
                        Failure.TIME_OUT
                    )

                    HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )

                    HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )

                    else -> StatusOr.Error(
                        "客户端异常:${response.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions from decoding the body in the JSON branch of a 200
            // response.
            return client.dealHttpException(e, url);
        }
    }

    /**
     * A body that fails to decode is reported as BAD_REQUEST with "解析出错！" even though the HTTP
     * status was 200. The stack trace is printed rather than rethrown.
     */
    private  suspend fun parseChatBody(bodyString: String,headMap:LinkedHashMap<String, List<String>>): StatusOr<CollectionAddResponse> {
        try {
            val result : CollectionAddResponse = defaultJson.decodeFromString(bodyString)
            return StatusOr.Success(result,headMap)
        } catch (e: Exception) {
            e.printStackTrace();
            return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
        }
    }

    /**
     * 收藏添加文件：请求字段作为表单参数，与文件一起上传
     * /rest/api/attachment/Coll/Add
     */
    suspend fun collectAddFile(
        productAddress: String,
        request: CollectAddRequest,
        fileName: String,
        fileKey: String,
        contentType: String,
        filePacket: ByteReadPacket,
    ): StatusOr<String> {
        val subUrl = "/rest/api/attachment/Coll/Add"
        val url = "$productAddress$subUrl"
        // This encoding uses the static CollectAddRequest serializer, unlike the runtime-type
        // lookup in collectAddChatMessage.
        val requestJson = defaultJson.encodeToJsonElement(serializer<CollectAddRequest>(), request).jsonObject
        val parameter =
            mutableMapOf<String?, String?>()
        requestJson.forEach { (key, value) ->
            value.let {
                // Each value is decoded back as a String. There is no catch in this method, so a
                // value that cannot be read as a String throws out to the caller.
                parameter.put(key,defaultJson.decodeFromJsonElement<String>(it))
            }
        }
        // The result is whatever Client.upload returns, passed through unchanged as
        // StatusOr<String>.
        return client.upload(
            url,
            fileName,
            fileKey,
            contentType,
            filePacket,
            parameter,
            null
        )
    }


    /**
     * 添加附件
     * @param productAddress 服务器地址
     * @param request 附件信息，以查询参数的形式拼接到地址上
     */
    suspend fun collectAddAttach(
        productAddress: String,
        request: CollectAddAttachRequest
    ): StatusOr<CollectionAddResponse>{
        // The sub-path already ends with "?", and the query string built next ends with "&". The
        // final URL therefore has a trailing ampersand.
        val subUrl = "/rest/api/attachment/Coll/AddAttach?"
        // Eight fields are each turned into text and then URL-encoded. For example, asrName "x y"
        // is sent as asrName=x%20y, and a null field's toString gives the word null, which is sent
        // as is.
        val body="source=${request.source.toString().encodeURLParameter()}&asrCode=${request.asrCode.toString().encodeURLParameter()}&asrName=${request.asrName.toString().encodeURLParameter()}&asrids=${request.asrids.toString().encodeURLParameter()}&asrTable=${request.asrTable.toString().encodeURLParameter()}&netcallFileurl=${request.netcallFileurl.toString().encodeURLParameter()}&operation=${request.operation.toString().encodeURLParameter()}&tokenkey=${request.tokenkey.toString().encodeURLParameter()}&"
        val url = "$productAddress$subUrl$body"
        // The real data travels in the query string. The form body is built from a fresh
        // EmptyRequest in the same way as the chat message body.
        val emptyRequest = EmptyRequest()
        val httpClient = client.getHttpClient(true)
        return try {
            val response = httpClient
                .post(url) {
                    contentType(ContentType.Application.FormUrlEncoded)
                    setBody(FormDataContent(Parameters.build {
                        val requestJson =
                            defaultJson.encodeToJsonElement(DynamicLookupSerializer(), emptyRequest).jsonObject
                        requestJson.forEach { (key, value) ->
                            value.let {
                                append(key, if (it is JsonPrimitive) it.content else it.toString())
                            }
                        }
                    }))
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = " + defaultJson.encodeToString(serializer<EmptyRequest>(), emptyRequest))
                    }
                }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=" + response.body<String>())
            }
            // The success handling and the status mapping from here on mirror
            // collectAddChatMessage.
            if (response.status == HttpStatusCode.OK) {
                val headMap = LinkedHashMap<String, List<String>>()
                response.headers.forEach { key, value ->
                    headMap.put(key, value)
                }
                when (response.contentType()) {
                    ContentType.Application.Json -> {
                        val result: CollectionAddResponse =response.body<CollectionAddResponse>()
                        return StatusOr.Success(result,headMap)
                    }

                    else -> {
                        val bodyString: String = response.body<String>()
                        // Non-JSON content types are handed to parseAttachBody, which returns
                        // BAD_REQUEST if the text does not decode.
                        return parseAttachBody(bodyString,headMap);
                    }
                }
            } else {
                when (response.status) {
                    HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                    HttpStatusCode.Unauthorized -> {
                        client.logger.info(
                            "deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=" +
                                    response.body<String>()
                        )
                        //说明token过期 callback!!
                        withContext(Dispatchers.Main) {
                            // As in the chat call, the unauthorized callback runs on Main before
                            // the error is returned.
                            client.onUnauthorized()
                        }

                        StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                    }

                    HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                    HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                    HttpStatusCode.RequestTimeout -> StatusOr.Error(
                       "请求超时！",
                        Failure.TIME_OUT
                    )

                    HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )

                    HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )

                    else -> StatusOr.Error(
                        "客户端异常:${response.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // The URL passed here includes the full query string with all eight field values.
            return client.dealHttpException(e, url);
        }
    }

    /**
     * The same decode-or-BAD_REQUEST logic as parseChatBody, applied to the AddAttach response
     * text.
     */
    private  suspend fun parseAttachBody(bodyString: String,headMap:LinkedHashMap<String, List<String>>): StatusOr<CollectionAddResponse> {
        try {
              val result : CollectionAddResponse = defaultJson.decodeFromString(bodyString)
              return StatusOr.Success(result,headMap)
        } catch (e: Exception) {
            e.printStackTrace();
            return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
        }
    }
}
