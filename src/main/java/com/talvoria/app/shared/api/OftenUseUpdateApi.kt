/*
 * Sends a form-encoded POST to the OftenUse Update path under a given base address and turns the
 * HTTP outcome into a StatusOr. The request object is serialized to a JSON object, flattened into
 * form fields and attached as the body. The response status then picks the branch. A 200 response
 * is decoded into OftenUseUpdateResponse along with its collected headers, a 401 also runs the
 * shared handler on the main dispatcher, and any other status or thrown exception becomes a
 * StatusOr.Error.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.handleHttpResponseBlock
import com.talvoria.app.shared.http.handleHttpResponseHeaders
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.OftenUseUpdateRequest
import com.talvoria.app.shared.api.response.OftenUseUpdateResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.HttpResponse
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

class OftenUseUpdateApi(private val client: Client) {
    
     suspend fun saveCommon(productAddress: String, oftenUseUpdateRequest: OftenUseUpdateRequest?): StatusOr<OftenUseUpdateResponse> {
        // Declared outside the try so the catch branch can pass the same address to
        // dealHttpException.
        var url=""
        return try {
            // The base address is joined directly, and the trailing question mark is sent with no
            // query parameters after it.
            url= "$productAddress/rest/IRS/OftenUse/Update?"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Post
            builder.contentType(ContentType.Application.FormUrlEncoded)
            // With a null request the POST goes out without a body and nothing is logged.
            if (oftenUseUpdateRequest != null) {
                // Flatten the request into form fields: primitives by content, nested values as JSON text
                val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), oftenUseUpdateRequest).jsonObject
                val parametersBuilder = ParametersBuilder()
                // Keys are taken in the JSON object's order, so {"id":5,"tags":[1,2]} yields id=5
                // and tags=[1,2]. A string primitive is sent without its quotes, and a JSON null
                // is also a primitive, so it is sent as the text null.
                for (key in jsonObject.keys) {
                    val element = jsonObject[key]
                    if (element != null) {
                        if (element is JsonPrimitive) {
                            parametersBuilder.append(key, element.content)
                        } else {
                            parametersBuilder.append(key, element.toString())
                        }
                    }
                }
                builder.setBody(FormDataContent(parametersBuilder.build()))
                // The request is encoded a second time just for this message, and only in debug
                // mode.
                if (NGLog.isDebug()) {
                    NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<OftenUseUpdateRequest>(), oftenUseUpdateRequest)}")
                }
            }
            builder.method = HttpMethod.Post
            val response: HttpResponse = HttpStatement(builder, client.getHttpClient(true)).execute()

            if (NGLog.isDebug()) {
                NGLog.debug("Client","${response.call.request.url} response=${response.body<String>()}")
            }

            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    // Response headers are copied into a map so the success result carries them to
                    // the caller.
                    response.headers.forEach(handleHttpResponseHeaders(headers))
                    // A content type that is not exactly application/json is read as text and
                    // decoded with defaultJson. A parse failure is returned as a BAD_REQUEST error
                    // instead of being thrown.
                    if (response.contentType() != ContentType.Application.Json) {
                        val body = response.body<String>()
                        return try {
                            val result =
                                defaultJson.decodeFromString<OftenUseUpdateResponse>(body)
                            StatusOr.Success(result, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", failure = Failure.BAD_REQUEST)
                        }
                    }

                    // Only a JSON content type reaches this line, where Ktor's body conversion
                    // produces the response object.
                    val responseBody = response.body<OftenUseUpdateResponse>()
                    StatusOr.Success(responseBody, headers)
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", failure = Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}")
                    // The shared unauthorized handler runs on the main dispatcher and finishes
                    // before the UNAUTHORIZED error is returned.
                    withContext(Dispatchers.Main) {
                        handleHttpResponseBlock(client)
                    }
                    StatusOr.Error("用户身份未认证！", failure = Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", failure = Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", failure = Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", failure = Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", failure = Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", failure = Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    // Any status not matched above, including other 2xx codes and server errors
                    // such as 500, ends up here with its number in the message.
                    StatusOr.Error("客户端异常:${response.status.value}", failure = Failure.CLIENT_ERROR)
                }
            }
        } catch (ex: Exception) {
            // Exceptions from building, sending or reading the request, or from the
            // main-dispatched handler, are turned into a StatusOr by the client, together with the
            // address.
            return client.dealHttpException(ex,url)
        }
    }
    
  
}
