/*
 * Calls four GET endpoints of one service and turns each reply into a StatusOr that wraps a
 * SUPResponse with a different payload type per method. Every method runs the same three stages.
 * It sends the request through the shared Client, logs the raw reply when NGLog is in debug mode,
 * then maps the HTTP status to a success or a typed Failure. An exception in any stage is passed
 * with the request path to client.dealHttpException, whose result is returned, so the methods hand
 * back a StatusOr rather than rethrowing.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.response.GenerateCheckCodeResponse
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.api.response.UseChkCodeResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString

/**
 * Keeps only the injected Client, which supplies the HTTP client, the logger, the device info
 * lookup and the exception mapping that every method below uses.
 */
class LoginVerificationApi(private val client: Client) {

    /**
     * Sends code as a query parameter to the ChkSmsOpen route and returns the decoded
     * SUPResponse<Boolean> together with all response headers, or an error StatusOr.
     */
    suspend fun checkSmsOpen(productAddress: String, code: String): StatusOr<SUPResponse<Boolean>> {
        val path = "$productAddress/rest/SUP/Login/ChkSmsOpen"
        val request = try {
            // Ktor appends the parameter to the query string whether or not it is empty, so an
            // empty code is still sent as code with an empty value.
            client.getHttpClient(false).get(path) {
                parameter("code", code)
            }
        } catch (e: Exception) {
            // Returning from inside the catch ends the method, so the later stages run only once a
            // response object exists.
            return client.dealHttpException(e, path)
        }
        try {
            // The body is read as text only in debug mode, and a failure while reading it also
            // goes to dealHttpException, so turning debug on can change a reply into an error
            // result.
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${request.call.request.url} response=${request.call.body<String>()}")
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            // Only the listed statuses get their own Failure; every other status, such as 201 or
            // 500, falls through to the else branch.
            return when (request.status) {
                HttpStatusCode.OK -> {
                    // Ktor compares ContentType parameters as well, so a header of
                    // application/json; charset=UTF-8 does not match the check below and takes the
                    // text branch.
                    val headers: MutableMap<String, List<String>> = mutableMapOf()
                    // Each header name is copied with its full list of values, so a header sent
                    // twice keeps both entries.
                    request.headers.forEach { key, value ->
                        headers[key] = value
                    }
                    // Anything not declared as plain JSON is read as text and decoded here
                    if (request.contentType() == ContentType.Application.Json) {
                        // The body is turned into the declared type by the HttpClient's configured
                        // body conversion, and a failure here is not caught locally but reaches
                        // the outer catch.
                        StatusOr.Success(request.call.body(), headers)
                    } else {
                        val v = request.call.body<String>()
                        try {
                            // The text is decoded into the same SUPResponse<Boolean> type, so both
                            // branches return an identical result type.
                            var f = defaultJson.decodeFromString<SUPResponse<Boolean>>(v)

                            StatusOr.Success(f, headers)
                        } catch (e: Exception) {
                            // A malformed text body becomes a local BAD_REQUEST parse error
                            // instead of going through dealHttpException, and the trace is only
                            // printed, not sent to client.logger.
                            e.printStackTrace()
                            StatusOr.Error(
                                "解析出错！",
                                Failure.BAD_REQUEST
                            )
                        }
                    }
                }
                // 400 shares the BAD_REQUEST Failure with the parse error above, so only the
                // message tells the two apart.
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error(
                        "请求异常！",
                        Failure.BAD_REQUEST
                    )
                }
                HttpStatusCode.Unauthorized -> {
                    // Only 401 writes an info log, with the device code, final URL, status and
                    // response text, and an exception while building that line goes to the outer
                    // catch.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${request.call.request.url} status=${request.status} response=${request.call.body<String>()}")
                    StatusOr.Error(
                        "用户身份未认证！",
                        Failure.UNAUTHORIZED
                    )
                }
                HttpStatusCode.Forbidden -> {
                    StatusOr.Error(
                        "请求拒绝！",
                        Failure.FORBIDDEN
                    )
                }
                HttpStatusCode.NotFound -> {
                    StatusOr.Error(
                        "请求资源未被找到！",
                        Failure.NOT_FOUND
                    )
                }
                HttpStatusCode.RequestTimeout -> {
                    // Only a 408 reply maps to TIME_OUT here, while a timeout thrown during
                    // sending is caught at the first stage instead.
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )
                }
                else -> {
                    // The numeric status is appended, so a 503 reply gives a message ending in
                    // :503 with CLIENT_ERROR even though it is a server status.
                    StatusOr.Error(
                        "客户端异常:${request.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Covers body reads and conversions in every branch, including the application/json
            // path and the 401 log line.
            return client.dealHttpException(e, path)
        }
    }
    /**
     * Follows the same flow as checkSmsOpen but sends uCode and phone as two query parameters and
     * decodes a String payload.
     */
    suspend fun sendSmsCode(productAddress: String,uCode: String,phone:String): StatusOr<SUPResponse<String>> {
        val path = "$productAddress/rest/Sup/Login/sendLoginCode"
        val request = try {
            client.getHttpClient(false).get(path) {
                parameter("uCode", uCode)
                // Both values are non-null strings, so Ktor appends both parameters even when they
                // are empty.
                parameter("phone", phone)
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            if (NGLog.isDebug()) {
                // This reads the body before the status is checked, as in checkSmsOpen, and a read
                // failure here returns the dealHttpException result.
                NGLog.debug("Client", "${request.call.request.url} response=${request.call.body<String>()}")
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            return when (request.status) {
                HttpStatusCode.OK -> {
                    val headers: MutableMap<String, List<String>> = mutableMapOf()
                    request.headers.forEach { key, value ->
                        headers[key] = value
                    }
                    // Anything not declared as plain JSON is read as text and decoded here
                    if (request.contentType() == ContentType.Application.Json) {
                        // Only a bare application/json header reaches this branch, and its
                        // conversion errors go to the outer catch.
                        StatusOr.Success(request.call.body(), headers)
                    } else {
                        val v = request.call.body<String>()
                        try {
                            // If the payload in the text is not a JSON string, decoding throws and
                            // the local catch returns the parse error.
                            var f = defaultJson.decodeFromString<SUPResponse<String>>(v)

                            StatusOr.Success(f, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error(
                                "解析出错！",
                                Failure.BAD_REQUEST
                            )
                        }
                    }
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error(
                        "请求异常！",
                        Failure.BAD_REQUEST
                    )
                }
                HttpStatusCode.Unauthorized -> {
                    // The 401 log line reads the device code and the response body, so it can
                    // throw, and that error goes to the outer catch.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${request.call.request.url} status=${request.status} response=${request.call.body<String>()}")
                    StatusOr.Error(
                        "用户身份未认证！",
                        Failure.UNAUTHORIZED
                    )
                }
                HttpStatusCode.Forbidden -> {
                    StatusOr.Error(
                        "请求拒绝！",
                        Failure.FORBIDDEN
                    )
                }
                HttpStatusCode.NotFound -> {
                    StatusOr.Error(
                        "请求资源未被找到！",
                        Failure.NOT_FOUND
                    )
                }
                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )
                }
                else -> {
                    // Any status without its own branch, redirects included, ends here with its
                    // number in the message.
                    StatusOr.Error(
                        "客户端异常:${request.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Returns the dealHttpException result for failures while reading the body or building
            // any error.
            return client.dealHttpException(e, path)
        }
    }
    /**
     * Sends uCode to the useChkCode route and decodes a UseChkCodeResponse payload, otherwise
     * matching the other methods step for step.
     */
    suspend fun useChkCode(productAddress: String,uCode: String): StatusOr<SUPResponse<UseChkCodeResponse>> {
        // This route sits under rest/api rather than the Login routes and shares only the
        // productAddress prefix.
        val path = "$productAddress/rest/api/useChkCode"
        val request = try {
            client.getHttpClient(false).get(path) {
                parameter("uCode", uCode)
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${request.call.request.url} response=${request.call.body<String>()}")
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            return when (request.status) {
                HttpStatusCode.OK -> {
                    val headers: MutableMap<String, List<String>> = mutableMapOf()
                    request.headers.forEach { key, value ->
                        headers[key] = value
                    }
                    // Anything not declared as plain JSON is read as text and decoded here
                    if (request.contentType() == ContentType.Application.Json) {
                        // The application/json path converts straight to
                        // SUPResponse<UseChkCodeResponse>, so a shape mismatch surfaces through
                        // dealHttpException, not the parse error.
                        StatusOr.Success(request.call.body(), headers)
                    } else {
                        val v = request.call.body<String>()
                        try {
                            // On the text path, a body whose fields do not fit UseChkCodeResponse
                            // under defaultJson's settings is reported as the local BAD_REQUEST
                            // parse error.
                            var f = defaultJson.decodeFromString<SUPResponse<UseChkCodeResponse>>(v)

                            StatusOr.Success(f, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error(
                                "解析出错！",
                                Failure.BAD_REQUEST
                            )
                        }
                    }
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error(
                        "请求异常！",
                        Failure.BAD_REQUEST
                    )
                }
                HttpStatusCode.Unauthorized -> {
                    // As in the other methods, only 401 logs the device code and response before
                    // returning UNAUTHORIZED.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${request.call.request.url} status=${request.status} response=${request.call.body<String>()}")
                    StatusOr.Error(
                        "用户身份未认证！",
                        Failure.UNAUTHORIZED
                    )
                }
                HttpStatusCode.Forbidden -> {
                    StatusOr.Error(
                        "请求拒绝！",
                        Failure.FORBIDDEN
                    )
                }
                HttpStatusCode.NotFound -> {
                    StatusOr.Error(
                        "请求资源未被找到！",
                        Failure.NOT_FOUND
                    )
                }
                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )
                }
                else -> {
                    StatusOr.Error(
                        "客户端异常:${request.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Returns the dealHttpException result for body or mapping exceptions.
            return client.dealHttpException(e, path)
        }
    }
    /**
     * Sends sId to the generalChkCode route and decodes a GenerateCheckCodeResponse payload
     * through the same three stages.
     */
    suspend fun generateCheckCode(productAddress: String,sId: String): StatusOr<SUPResponse<GenerateCheckCodeResponse>> {
        val path = "$productAddress/rest/api/generalChkCode"
        val request = try {
            client.getHttpClient(false).get(path) {
                // sId is the only parameter, appended even when empty.
                parameter("sId", sId)
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${request.call.request.url} response=${request.call.body<String>()}")
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, path)
        }
        try {
            return when (request.status) {
                HttpStatusCode.OK -> {
                    val headers: MutableMap<String, List<String>> = mutableMapOf()
                    request.headers.forEach { key, value ->
                        headers[key] = value
                    }
                    // Anything not declared as plain JSON is read as text and decoded here
                    if (request.contentType() == ContentType.Application.Json) {
                        // The exact-type match decides the branch, so a charset parameter on the
                        // header sends the reply to the text decoder below.
                        StatusOr.Success(request.call.body(), headers)
                    } else {
                        val v = request.call.body<String>()
                        try {
                            // Text bodies are decoded with defaultJson into
                            // SUPResponse<GenerateCheckCodeResponse>, and any decoding exception
                            // becomes the local parse error.
                            var f = defaultJson.decodeFromString<SUPResponse<GenerateCheckCodeResponse>>(v)

                            StatusOr.Success(f, headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error(
                                "解析出错！",
                                Failure.BAD_REQUEST
                            )
                        }
                    }
                }
                HttpStatusCode.BadRequest -> {
                    StatusOr.Error(
                        "请求异常！",
                        Failure.BAD_REQUEST
                    )
                }
                HttpStatusCode.Unauthorized -> {
                    // The 401 branch logs before returning, so the body is read a second time here
                    // after the debug read.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${request.call.request.url} status=${request.status} response=${request.call.body<String>()}")
                    StatusOr.Error(
                        "用户身份未认证！",
                        Failure.UNAUTHORIZED
                    )
                }
                HttpStatusCode.Forbidden -> {
                    StatusOr.Error(
                        "请求拒绝！",
                        Failure.FORBIDDEN
                    )
                }
                HttpStatusCode.NotFound -> {
                    StatusOr.Error(
                        "请求资源未被找到！",
                        Failure.NOT_FOUND
                    )
                }
                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )
                }
                else -> {
                    // An unlisted status, such as 429, returns CLIENT_ERROR with that number in
                    // the message.
                    StatusOr.Error(
                        "客户端异常:${request.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
        } catch (e: Exception) {
            // Failures in the status mapping stage return the dealHttpException result for this
            // method's path.
            return client.dealHttpException(e, path)
        }
    }
}
