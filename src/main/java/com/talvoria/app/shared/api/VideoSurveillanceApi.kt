/*
 * Wraps the video surveillance endpoints of a product server in suspend calls that return a
 * StatusOr instead of throwing. Each call builds its URL by appending a fixed REST path to the
 * caller's productAddress, so a trailing slash on the address would produce a double slash. The
 * three query calls post their request object as a URL-encoded form through setFormBody and let
 * the shared Client decode the response. The upload call buffers a flow of JPEG bytes and sends it
 * through Client.upload. Exceptions from sending or decoding are passed to
 * Client.dealHttpException along with the URL.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ControlCameraRequest
import com.talvoria.app.shared.api.requset.GetVideoPicListRequest
import com.talvoria.app.shared.api.requset.VideoUrlRequest
import com.talvoria.app.shared.api.response.GetVideoPicListResponse
import com.talvoria.app.shared.api.response.HaoLianResponse
import com.talvoria.app.shared.api.response.PreviewURL
import com.talvoria.app.shared.api.response.UploadVideoPicResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Holds nothing but the injected Client, which supplies the HTTP client, response decoding and
 * error mapping for every method.
 */
class VideoSurveillanceApi(private val client: Client) {

    /**
     * Posts videoUrlRequest as form fields, and a null request sends no body. The reply is decoded
     * as a HaoLianResponse wrapping PreviewURL.
     */
    suspend fun getCameraPreviewURLs(
        productAddress: String,
        videoUrlRequest: VideoUrlRequest?,
    ): StatusOr<HaoLianResponse<PreviewURL>> {

        val requestPath = "/rest/api/PMS/YgApi/GetCameraPreviewURLs"

        val url = productAddress + requestPath

        val httpClient = client.getHttpClient(true)

        return try {
            val response: HttpResponse = httpClient.post {
                url(url)
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                setFormBody(url, videoUrlRequest)
            }
            client.handleHttpResponse<HaoLianResponse<PreviewURL>>(response, true)
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }

    /**
     * Collects the whole inputFlow into memory before sending, so the size check and the progress
     * totals see the complete payload. If the flow never completes, no upload happens.
     */
    suspend fun uploadVideoPic(
        productAddress: String, fileName: String, videoId: String,
        inputFlow: Flow<ByteArray>, listener: (suspend (uploadedBytes: Long, totalBytes: Long) -> Unit)? = null,
    ): StatusOr<UploadVideoPicResponse> {

        // 出错时释放已写入的数据
        val byteArray = buildPacket {
            inputFlow.collect { inputBytes ->
                writeFully(inputBytes)
            }
        }

        // 文件大小不能超过30MB
        if (byteArray.hasBytes(30 * 1024 * 1024 + 1))
            return StatusOr.Error("上传文件过大", Failure.PAYLOAD_TOO_LARGE)

        val requestPath = "/rest/api/PMS/YgApi/UploadVideoScreenShotPic"

        val url = productAddress + requestPath

        val contentType = ContentType.Image.JPEG.toString()

        // Sends the bytes as the form part named "file" with a JPEG content type, alongside a
        // videoId field. The optional listener receives uploaded and total byte counts.
        return client.upload(url, fileName, "file", contentType, byteArray, mapOf("videoId" to videoId), listener).let {
            when (it) {
                is StatusOr.Success -> {
                    // On success Client.upload yields the raw response text, which is parsed here.
                    // A parse failure is mapped by dealHttpException, and its result becomes the
                    // value of this when branch.
                    try {
                        val result = defaultJson.decodeFromString(UploadVideoPicResponse.serializer(), it.value)
                        return StatusOr.Success(result)
                    } catch (e: Exception) {
                        client.dealHttpException(e, url)
                    }
                }
                is StatusOr.Error -> it
            }
        }
    }

    suspend fun getVideoPicList(productAddress: String, request: GetVideoPicListRequest?): StatusOr<GetVideoPicListResponse> {

        val requestPath = "/rest/api/PMS/YgApi/GetVideoScreenShotPicList"

        val url = productAddress + requestPath

        val httpClient = client.getHttpClient(true)

        return try {
            val response: HttpResponse = httpClient.post {
                url(url)
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                setFormBody(url, request)
            }
            client.handleHttpResponse<GetVideoPicListResponse>(response, true)
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }

    /**
     * The reply payload is a plain string inside HaoLianResponse.
     */
    suspend fun controlCamera(productAddress: String, request: ControlCameraRequest?): StatusOr<HaoLianResponse<String>> {

        val requestPath = "/rest/api/PMS/YgApi/GetCameraControlling"

        val url = productAddress + requestPath

        val httpClient = client.getHttpClient(true)

        return try {
            val response: HttpResponse = httpClient.post {
                url(url)
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                setFormBody(url, request)
            }
            client.handleHttpResponse<HaoLianResponse<String>>(response, true)
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }

    /**
     * 将请求对象的各字段转为表单参数作为请求体
     */
    private inline fun <reified T> HttpRequestBuilder.setFormBody(url: String, body: T?) {
        // With a null body, no body is set, although the caller has already set the form content
        // type.
        if (body != null) {
            // .jsonObject throws if the encoded value is not a JSON object, and the callers' try
            // blocks catch that.
            val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), body).jsonObject
            val parameters = Parameters.build {
                for (key in jsonObject.keys) {
                    val element = jsonObject[key] ?: continue
                    // Primitives are sent by their content, so strings lose their JSON quotes,
                    // while nested objects and arrays are sent as JSON text. For example,
                    // {"id":"7","page":1,"opt":{"a":2}} becomes id=7, page=1, opt={"a":2}. A
                    // JsonNull is sent as the text null.
                    append(key, if (element is JsonPrimitive) element.content else element.toString())
                }
            }
            setBody(FormDataContent(parameters))
            // The body is encoded a second time, only when debug logging is on, using the reified
            // T's serializer.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<T>(), body)}")
            }
        }
    }
}
