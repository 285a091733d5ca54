/*
 * Sends a user's text to an AI chat endpoint and uploads files or recorded audio to related
 * endpoints, turning every HTTP outcome into a StatusOr. chat builds and sends its JSON POST
 * itself through the Client's HTTP client and maps each status code to a Failure value. sendFile
 * and recognizeSpeech hand the multipart upload to FileApi and decode the returned text as JSON.
 * UserInfoDao and FileApi are resolved lazily through Koin, and each method takes the server base
 * URL from its caller and appends a fixed path.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.AiChatReq
import com.talvoria.app.shared.api.response.AiChatResp
import com.talvoria.app.shared.api.response.RecognizeSpeechResp
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.ClientHandleHttpResponseClosure2
import com.talvoria.app.shared.http.ClientHandleHttpResponseClosure3
import com.talvoria.app.shared.http.DynamicLookupSerializer
import com.talvoria.app.shared.systemTimeInMillis
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

const val AI_CHAT_SERVER = "http://203.0.113.10:8072"

class ChatAiApi(val client: Client) : KoinComponent {
    /**
     * Resolved from Koin on first access. It supplies the user id for chat and sendFile.
     */
    private val userInfoDao: UserInfoDao by inject()
    private val fileApi: FileApi by inject()

    /**
     * Posts inputText to url + "/ai/chat/". Because the path begins with a slash, a base URL that
     * ends in "/" produces a double slash.
     */
    suspend fun chat(url: String, inputText: String): StatusOr<AiChatResp> {
        val chatUrl = url + "/ai/chat/"
        // A missing user id is sent as an empty string rather than failing the call.
        val req = AiChatReq(inputText, userInfoDao.getUserId() ?:"")
        val requestContentType = ContentType.Application.Json
        val httpClient = client.getHttpClient(true)
        try {
            val builder = HttpRequestBuilder()
            builder.url(chatUrl)
            builder.method = HttpMethod.Post
            builder.contentType(requestContentType)
            if (requestContentType == ContentType.Application.FormUrlEncoded) {
                // Form bodies carry the serialized request as flat key/value pairs
                val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), req).jsonObject
                val parameters = Parameters.build {
                    for (key in jsonObject.keys) {
                        jsonObject[key]?.let { element ->
                            if (element is JsonPrimitive) {
                                append(key, element.content)
                            } else {
                                append(key, element.toString())
                            }
                        }
                    }
                }
                builder.setBody(FormDataContent(parameters))
            } else {
                builder.setBody(req)
            }
            // The request is serialized a second time only for the debug log, so logging costs
            // nothing when debug is off.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "post [$chatUrl] body = ${defaultJson.encodeToString(serializer<AiChatReq>(), req)}")
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, httpClient).execute()
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.call.request.url} response=${response.call.body<String>()}")
            }
            // Only 200 OK yields Success. Each listed 4xx code maps to its own Failure, and every
            // other status becomes CLIENT_ERROR with the numeric code appended to the message; for
            // example, a 500 response produces a message ending in ":500".
            return response.run {
                when (status) {
                    HttpStatusCode.OK -> {
                        // Response headers are copied into an insertion-ordered map by the closure
                        // and returned alongside the body.
                        val responseHeaders = LinkedHashMap<String, List<String>>()
                        headers.forEach(ClientHandleHttpResponseClosure2(responseHeaders))
                        // Ktor's ContentType equality also compares parameters, so
                        // "application/json; charset=utf-8" takes the text branch. There, a parse
                        // failure becomes a BAD_REQUEST error. A decode failure on the JSON branch
                        // is not caught here and reaches the outer catch.
                        if (contentType() == ContentType.Application.Json) {
                            val resp = call.body<AiChatResp>()
                            StatusOr.Success(resp, responseHeaders)
                        } else {
                            val body = call.body<String>()
                            try {
                                StatusOr.Success(defaultJson.decodeFromString<AiChatResp>(body), responseHeaders)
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
                        // On a 401, the device code, URL and body are logged. The code then
                        // suspends until ClientHandleHttpResponseClosure3 has run on the main
                        // dispatcher, and only after that returns UNAUTHORIZED.
                        val body = call.body<String>()
                        client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${call.request.url} status=${status} response=${body}")
                        withContext(Dispatchers.Main, ClientHandleHttpResponseClosure3(client))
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
                        StatusOr.Error("客户端异常:${status.value}", Failure.CLIENT_ERROR)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building, sending or reading the request is converted by
            // the Client, which receives the URL for context.
            return client.dealHttpException(e, chatUrl)
        }
    }

    /**
     * Uploads to "$url/ai/upload/" with the user id sent as the extra "user_id" field. A
     * successful reply body is decoded as AiChatResp, and a decode failure here is thrown to the
     * caller.
     */
    suspend fun sendFile(
        url: String,
        fileName: String,
        fileKey: String,
        contentType: String,
        inputFlow: Flow<ByteArray>,
    ): StatusOr<AiChatResp> {
        val fileUrl: String = "$url/ai/upload/"
        val userId = userInfoDao.getUserId()
        val extParams = mapOf("user_id" to (userId?:""))
        return when (val result =
            fileApi.uploadFile(fileUrl, fileName, fileKey, contentType, inputFlow, extParams)) {
            is StatusOr.Success -> {
                StatusOr.Success(defaultJson.decodeFromString(serializer<AiChatResp>(), result.value))
            }
            is StatusOr.Error -> {
                result
            }
            else -> {
                StatusOr.Error(message = "未知错误", failure = Failure.UNKNOWN)
            }
        }
    }

    suspend fun recognizeSpeech(
        url: String,
        inputFlow: Flow<ByteArray>,
    ): StatusOr<RecognizeSpeechResp> {
        // The file name joins a random Int and the current milliseconds, such as
        // "42_<millis>_audio.wav". Random.nextInt() can be negative, so the name may start with
        // "-".
        val fileName: String = "${Random.nextInt()}_${systemTimeInMillis}_audio.wav"
        val fileUrl: String = "$url/recognize_speech/"
        val extParam: Map<String, String> = emptyMap()
        // These headers ask the server to close the connection after replying and to send the body
        // uncompressed.
        val extHeader: Map<String, String> = mapOf("Connection" to "close","Accept-Encoding" to "identity")
        return when (val result = fileApi.uploadFile(fileUrl, fileName, "wav_file","audio/*",inputFlow,extParam, uploadHeaders = extHeader)) {
            is StatusOr.Success -> {
                StatusOr.Success(defaultJson.decodeFromString(serializer<RecognizeSpeechResp>(), result.value))
            }
            is StatusOr.Error -> {
                result
            }
            else -> {
                StatusOr.Error(message = "未知错误", failure = Failure.UNKNOWN)
            }
        }
    }
}
